/*
 * Maps the class name of a screen to a fixed Chinese label through one chain of exact equals
 * checks. A name with no entry passes through unchanged. Because each check calls equals on the
 * literal, a null input matches nothing and reaches the final empty check instead of throwing.
 */
package com.evsaza.util;

public class UmengStringUtil {

	/**
	 * For example, "LoginActivity" returns its login label, while "LoginFragment" has no branch
	 * and comes back as it was passed. The checks are exact and case-sensitive, so
	 * "StoreDetailActivity" never catches "StoreDetailMapActivity".
	 */
	public static String getCNName(String enName){

		if("MoreActivity".equals(enName)){
			enName = "更多设置界面";
		} 
		
		else if("MineFragment".equals(enName)){
			enName = "我的界面";
		} 
		
		else if("GuideFragment".equals(enName)){
			enName = "引导Fragment界面";
		} 
		
		else if("FoundStoreFragment".equals(enName)){
			enName = "找店界面";
		} 
		
		else if("FoundFragment".equals(enName)){
			enName = "发现界面";
		} 
		
		else if("SplashActivity".equals(enName)){
			enName = "程序启动loading界面";
		} 
		
		else if("MainActivity".equals(enName)){
			enName = "主框架界面";
		} 
		
		else if("GuideActivity".equals(enName)){
			enName = "引导Activity界面";
		} 
		
		else if("BindPhoneNumActivity".equals(enName)){
			enName = "绑定手机号码/安全验证界面";
		} 
		
		else if("FaceInviteActivity".equals(enName)){
			enName = "当面邀请界面";
		} 
		
		else if("InvateFriendActivity".equals(enName)){
			enName = "邀请好友界面";
		} 
		
		else if("LoginActivity".equals(enName)){
			enName = "登录界面";
		} 
		
		else if("MineCollectActivity".equals(enName)){
			enName = "我的收藏界面";
		} 
		
		else if("MineCommentActivity".equals(enName)){
			enName = "我的跟帖列表界面";
		} 
		
		else if("MineFocusActivity".equals(enName)){
			enName = "我的关注界面";
		} 
		
		else if("ModifyMinePassword".equals(enName)){
			enName = "修改密码界面";
		} 
		
		else if("ModifyNicknameActivity".equals(enName)){
			enName = "修改昵称界面";
		} 
		
		else if("ModifySignatureActivity".equals(enName)){
			enName = "修改个性签名界面";
		} 
		
		else if("PersonInfoActivity".equals(enName)){
			enName = "个人信息界面";
		} 
		
		else if("RegisterActivity".equals(enName)){
			enName = "注册界面/找回密码界面";
		}  
		
		else if("BNavigatorActivity".equals(enName)){
			enName = "百度导航界面";
		} 
		
		else if("CityListActivity".equals(enName)){
			enName = "城市选择列表界面";
		} 
		
		else if("SearchActivity".equals(enName)){
			enName = "搜索界面";
		} 
		
		else if("SearchResultActivity".equals(enName)){
			enName = "搜索结果界面";
		} 
		
		else if("ShowHtmlActivity".equals(enName)){
			enName = "首页广告显示Html界面";
		} 
		
		else if("StoreDetailActivity".equals(enName)){
			enName = "店铺详情界面";
		} 
		
		else if("StoreDetailMapActivity".equals(enName)){
			enName = "店铺详情地图界面";
		} 
		
		else if("StoreMapModeActivity".equals(enName)){
			enName = "地图模式界面";
		} 
		
		else if("ArticleDetailActivity".equals(enName)){
			enName = "文章详情界面";
		} 
		
		else if("CommentActivity".equals(enName)){
			enName = "文章跟帖列表界面";
		} 
		
		else if("DoctorFragment".equals(enName)){
			enName = "推医堂界面";
		} 
		
		else if("DoctorDetailActivity".equals(enName)){
			enName = "医师详情界面";
		}  
		
		else if("TechDetailActivity".equals(enName)){
			enName = "推拿师详情界面";
		} 
		
		else if("ServDetailActivity".equals(enName)){
			enName = "服务项目详情界面";
		} 
		
		else if("AppointmentImmediatelyActivity".equals(enName)){
			enName = "立即预约界面";
		} 
		
		// Any value that StringUtil.isEmpty treats as empty is replaced by "". Every other value
		// is returned either mapped or unchanged.
		return StringUtil.isEmpty(enName)?"":enName;
	}
}
