/*
 * Shows tree nodes as rows. Some nodes get a two-column grid in place of their row: level-2 and
 * level-3 leaves and level-4 nodes whose parent reports isParentExpand, and every level-1 leaf.
 * The grid lists the HealthreportBean items whose parentId equals the id of the node's parent.
 * Each grid is built once per node id and cached. Building a grid adds one entry to each of
 * selectLists, tempLists, treeGridAdapters, nodes and gridViews, so the lists stay aligned by
 * index. Clicking a grid cell toggles its selection. The adapter then rebuilds the report text and
 * the id string from every grid and writes the text into the EditText given to setEt.
 */
package com.evsaza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.HealthreportBean;
import com.evsaza.tree.bean.Node;
import com.evsaza.tree.bean.TreeListViewAdapter;
import com.evsaza.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

	private List<HealthreportBean> tempList;
	private List<List<HealthreportBean>> tempLists=new ArrayList<List<HealthreportBean>>();
	private List<TreeGridAdapter> treeGridAdapters = new ArrayList<TreeGridAdapter>();
	/**
	 * Each entry is the same list object handed to one TreeGridAdapter. It holds the selected
	 * positions into the tempLists entry at the same index.
	 */
	private List<List<Integer>> selectLists = new ArrayList<List<Integer>>();
	private static final String TAG = "SimpleTreeAdapter";
	/**
	 * Rebuilt from scratch on each grid click and then copied into et_health.
	 */
	public StringBuffer reportTextBuffer = new StringBuffer();
	/**
	 * Holds selected report ids, each followed by "||", for example "12||34||". Each id appears
	 * once.
	 */
	public StringBuffer reportIdBuffer = new StringBuffer();
	private List<Integer> disableSelectList;
	private List<HealthreportBean> reportList;
	private EditText et_health;
	/**
	 * Gets one node per grid in creation order, so nodes.get(i) is the node that owns grid i.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	private Context context;
	/**
	 * Each cached grid carries two tags: its default tag is the index into the aligned lists, and
	 * the R.id.all_rl tag is the owning node's id.
	 */
	private List<View> gridViews = new ArrayList<View>();

	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) 
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
		// The constructor's data list must contain HealthreportBean elements; the grid-building
		// loops iterate over it as that type.
		reportList =(List<HealthreportBean>)datas;
		
	}

	/**
	 * This must be called before any grid cell is clicked, because the click handler writes into
	 * et_health.
	 */
	public void setEt(EditText et){
		this.et_health = et;
	}
	@Override
	public View getConvertView(Node node, int position, View convertView,
			ViewGroup parent) {
		
		// rows are never recycled: a recycled row may be a grid view without a ViewHolder tag
		View view = null;
		ViewHolder viewHolder = null;
		MGridView gridView = null;
		List<Integer> selectList = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.id_treenode_icon);
			viewHolder.label = (TextView) view.findViewById(R.id.id_treenode_label);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if(viewHolder == null){
		    return view;
		}
		// An icon value of -1 hides the icon but keeps its space, since INVISIBLE is used rather
		// than GONE.
		if (node.getIcon() == -1 && null!=viewHolder.icon) {
			viewHolder.icon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(node.getIcon());
		}
		
		if (null == viewHolder.label) {
		    return view;
		}
		
		viewHolder.label.setText(node.getName());
		if (node.getLevel() == 0) {
			view.setBackgroundColor(Color.parseColor("#29B08A"));
		}
		if (node.getLevel() == 1) {
			view.setBackgroundColor(Color.parseColor("#999999"));
		}
		if (node.getLevel() == 2) {
			view.setBackgroundColor(Color.parseColor("#B8B7B7"));
		}
		// Each node id gets one grid, cached in gridViews and returned on later calls.
		// selectLists, tempLists and treeGridAdapters grow together, so one index addresses all
		// three for a grid.
		if (node.isLeaf() && node.getLevel() == 2
				&& node.getParent().isParentExpand()) {
			view.setBackgroundColor(Color.parseColor("#ffffff"));
			context = mContext;
			for (int i = 0; i < gridViews.size(); i++) {
				// When a grid for this node id already exists, it is returned. Rebinding the row
				// therefore adds no new entries to the aligned lists.
				if ((Integer) gridViews.get(i).getTag(R.id.all_rl)==node.getId()) {
					return gridViews.get(i);
				}
			}
			gridView = new MGridView(context);
			gridView.setNumColumns(2);
			selectList = new ArrayList<Integer>();
			selectLists.add(selectList);
			tempList = new ArrayList<HealthreportBean>();
			// For example, a node whose parent has id 7 gets every bean with getParentId() 7, in
			// reportList order. No match gives an empty grid.
			for(HealthreportBean healthreport:reportList){
				if(healthreport.getParentId()==node.getParent().getId()){
					tempList.add(healthreport);
				}
			}
			tempLists.add(tempList);
			TreeGridAdapter treeGridAdapter = new TreeGridAdapter(context,
					disableSelectList, selectList,tempList);
			gridView.setAdapter(treeGridAdapter);
			treeGridAdapters.add(treeGridAdapter);
			// A transparent selector stops the grid from highlighting the pressed cell. Selection
			// is shown only by the checkbox image in TreeGridAdapter.
			gridView.setSelector(new ColorDrawable(0));
			view = gridView;
			// The index is taken after the add, so it points at this grid's entry in the aligned
			// lists.
			view.setTag(selectLists.size() - 1);
			view.setTag(R.id.all_rl,node.getId());
			//判断，如果当前容器中没有对应的gridadapter则加入集合中
			gridViews.add(view);
			setGridViewListener(gridView, context, node);
		}
		
		if (node.getLevel() == 4
				&& node.getParent().isParentExpand()) {
			context = mContext;
			for (int i = 0; i < gridViews.size(); i++) {
				if ((Integer) gridViews.get(i).getTag(R.id.all_rl)==node.getId()) {
					return gridViews.get(i);
				}
			}
			gridView = new MGridView(context);
			gridView.setNumColumns(2);
			selectList = new ArrayList<Integer>();
			selectLists.add(selectList);
			tempList = new ArrayList<HealthreportBean>();
			for(HealthreportBean healthreport:reportList){
				if(healthreport.getParentId()==node.getParent().getId()){
					tempList.add(healthreport);
				}
			}
			tempLists.add(tempList);
			TreeGridAdapter treeGridAdapter = new TreeGridAdapter(context,
					disableSelectList, selectList,tempList);
			gridView.setAdapter(treeGridAdapter);
			treeGridAdapters.add(treeGridAdapter);
			gridView.setSelector(new ColorDrawable(0));
			view = gridView;
			view.setTag(selectLists.size() - 1);
			view.setTag(R.id.all_rl,node.getId());
			//判断，如果当前容器中没有对应的gridadapter则加入集合中
			gridViews.add(view);
			setGridViewListener(gridView, context, node);

		}
		
		if (node.isLeaf() && node.getLevel() == 1
				) {
			// Unlike the other cases, this one does not check isParentExpand. The colour applies
			// to the inflated row, which the grid below then replaces.
			view.setBackgroundColor(Color.parseColor("#CCCC33"));
			context = mContext;
			for (int i = 0; i < gridViews.size(); i++) {
				if ((Integer) gridViews.get(i).getTag(R.id.all_rl)==node.getId()) {
					return gridViews.get(i);
				}
			}
			gridView = new MGridView(context);
			gridView.setNumColumns(2);
			selectList = new ArrayList<Integer>();
			selectLists.add(selectList);
			tempList = new ArrayList<HealthreportBean>();
			for(HealthreportBean healthreport:reportList){
				if(healthreport.getParentId()==node.getParent().getId()){
					tempList.add(healthreport);
				}
			}
			tempLists.add(tempList);
			TreeGridAdapter treeGridAdapter = new TreeGridAdapter(context,
					disableSelectList, selectList,tempList);
			gridView.setAdapter(treeGridAdapter);
			treeGridAdapters.add(treeGridAdapter);
			gridView.setSelector(new ColorDrawable(0));
			view = gridView;
			view.setTag(selectLists.size() - 1);
			view.setTag(R.id.all_rl,node.getId());
			//判断，如果当前容器中没有对应的gridadapter则加入集合中
			gridViews.add(view);
			setGridViewListener(gridView, context, node);


		}
		
		if (node.isLeaf() && node.getLevel() == 3
				&& node.getParent().isParentExpand()) {
			context = mContext;
			for (int i = 0; i < gridViews.size(); i++) {
				if ((Integer) gridViews.get(i).getTag(R.id.all_rl)==node.getId()) {
					return gridViews.get(i);
				}
			}
			gridView = new MGridView(context);
			gridView.setNumColumns(2);
			selectList = new ArrayList<Integer>();
			selectLists.add(selectList);
			tempList = new ArrayList<HealthreportBean>();
			for(HealthreportBean healthreport:reportList){
				if(healthreport.getParentId()==node.getParent().getId()){
					tempList.add(healthreport);
				}
			}
			tempLists.add(tempList);
			TreeGridAdapter treeGridAdapter = new TreeGridAdapter(context,
					disableSelectList, selectList,tempList);
			gridView.setAdapter(treeGridAdapter);
			treeGridAdapters.add(treeGridAdapter);
			gridView.setSelector(new ColorDrawable(0));
			view = gridView;
			view.setTag(selectLists.size() - 1);
			view.setTag(R.id.all_rl,node.getId());
			// Here the listener is attached before the grid is cached. Both steps finish before
			// the return, so the nodes index still matches.
			setGridViewListener(gridView, context, node);
			//判断，如果当前容器中没有对应的gridadapter则加入集合中
			gridViews.add(view);
			
			return view;
		}
		return view;
	}
	
	
	private void setGridViewListener(final GridView grid,
			Context context, Node node) {
		// Each call appends one node, so this must run exactly once per new grid to keep nodes
		// aligned with selectLists.
		nodes.add(node);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// reportTextBuffer and reportIdBuffer are rebuilt from every grid's selections on each
				// click.
				reportTextBuffer.delete(0, reportTextBuffer.length());
				reportIdBuffer.delete(0, reportIdBuffer.length());
				int tag = 0;
				// With no index tag, the grid's selection is left alone, but the text and ids are
				// still rebuilt.
				if(grid.getTag()!=null){
					tag = (Integer) grid.getTag();
				// This toggles the position in the list shared with selectLists.get(tag), so the
				// loop below already sees the change.
				treeGridAdapters.get(tag).selectId(position);
				treeGridAdapters.get(tag).notifyDataSetChanged();
				}
				// Only grids with at least one selection add their path names to the text.
				for (int i = 0; i < selectLists.size(); i++) {
					if(selectLists.get(i).size()>0){
					List<String> strList = new ArrayList<String>();
					Node node =nodes.get(i);
					// For a leaf under B under root A, diGui gives [B, A:], and after the reverse
					// this is [A:, B].
					diGui(strList, node);
					//如果倒序的集合>=2，则判断前面元素是否已经有了，
					//有值则add后面一个，没值则拼接
					Collections.reverse(strList);
					LogUtil.i(TAG, "strlist="+strList.toString());
					if(strList.size()>=2){
						String temp ="";
						for(int k=0;k<strList.size();k++){
							// The root name is skipped when reportTextBuffer already holds it, so a
							// second branch under the same root adds only its sub-names. With
							// reportTextBuffer "A: B " and path ["A:", "C"], temp is "C ".
							if(!(k==0&&reportTextBuffer.toString().contains(strList.get(k)))){
								temp = temp+strList.get(k)+" ";
							}
						}
						LogUtil.i(TAG, temp+",buff="+reportTextBuffer.toString());
						// If this path text is already in the buffer, only the path's last name
						// and a space are appended instead.
						if(reportTextBuffer.toString().contains(temp)){
							reportTextBuffer.append(strList.get(strList.size()-1)+" ");

						}else{
							reportTextBuffer.append(temp);
							reportTextBuffer.append(" ");
						}
					}else{
						
						// A one-entry path, such as a bare root "A:", is appended word by word,
						// each followed by a space.
						for(String str:strList){
							reportTextBuffer.append(str);
							reportTextBuffer.append(" ");
						}
					}
					}
					// This runs for every grid. A grid with no selections adds no names or ids.
					List<HealthreportBean> temp = tempLists.get(i);
					LogUtil.i(TAG, "tag="+tag+",selcts="+selectLists.size()+",temp= "+temp.size()+","+temp.toString());
					for(int j =0;j<selectLists.get(i).size();j++){
						// The selected positions are indices into this grid's filtered bean list.
						String tname = temp.get(selectLists.get(i).get(j)).getConfigName();
						String reportId = String.valueOf(temp.get(selectLists.get(i).get(j)).getReportConfigId());
						reportTextBuffer.append(tname);
						reportTextBuffer.append(";");
						// Putting "||" in front makes every stored id sit between two separators.
						// This way id 4 does not match inside "34||": "||34||" does not contain
						// "||4||".
						if(!("||" + reportIdBuffer).contains("||" + reportId + "||")){
							LogUtil.i(TAG, "选中的ID="+reportId);
							reportIdBuffer.append(reportId+"||");
							LogUtil.i(TAG, "选中的ID的集合="+reportIdBuffer.toString());
						}
					}
					
				}
				et_health.setText(reportTextBuffer.toString());
				LogUtil.i(TAG, "所有选中字符串的集合="+reportTextBuffer.toString());
			}
			
		});
	}
	/**
	 * Walks from the node up to the root and collects the names of non-leaf nodes only. The root's
	 * name gets a ":" added to it.
	 */
	private void diGui(List<String> strList, Node node) {
		if(node.isRoot()){
			if(!node.isLeaf()){
				strList.add(node.getName()+":");
			}
		}else{
			if(!node.isLeaf()){
				strList.add(node.getName());
			}
			diGui(strList, node.getParent());
		}
		
	}
	
	private final class ViewHolder {
		ImageView icon;
		TextView label;
	}
	public class MGridView extends GridView {
		public boolean hasScrollBar = true;

		public MGridView(Context context, AttributeSet attrs) {
			super(context, attrs, 0);
		}

		public MGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MGridView(Context context) {
			this(context, null);
		}

		/**
		 * 重写该方法，达到使GridView适应ScrollView的效果
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its two
			// mode bits. With AT_MOST, the grid takes its full content height and can sit inside a
			// scrolling parent.
			if (hasScrollBar) {
				int expandSpec = MeasureSpec.makeMeasureSpec(
						Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
				super.onMeasure(widthMeasureSpec, expandSpec);

			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

}
