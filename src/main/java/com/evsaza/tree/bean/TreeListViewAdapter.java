/*
 * Turns a list of annotated data objects into a tree of Node objects and feeds its visible part to
 * a ListView. The constructor reads id, parent id and label by reflection and links each node to
 * the node whose id equals its pid. It then walks depth-first from each root to fill mAllNodes in
 * tree order, with initial expand flags and icons. mNodes, the filtered visible subset, is what
 * getCount, getItem and getView index into. A click toggles the node at that position, and refresh
 * rebuilds icons and mNodes before notifying the list, so subclasses only build row views.
 */
package com.evsaza.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evsaza.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表的适配器基类
 * 数据T的字段用@TreeNodeId、@TreeNodePid、@TreeNodeLabel注解，按注解反射生成节点并按id/父id建树；
 * 列表只显示可见的节点(根节点，以及所有上级都展开的节点；同一父节点下的叶子只列第一个)，点击非叶子节点展开/收起。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter
{
	protected Context mContext;
	protected LayoutInflater mInflater;
	/** 所有节点，按树的顺序(父节点在前，子节点紧随其后) */
	protected List<Node> mAllNodes;
	/** 当前可见的节点 */
	protected List<Node> mNodes;

	private OnTreeNodeClickListener onTreeNodeClickListener;

	/** 节点点击回调 */
	public interface OnTreeNodeClickListener
	{
		void onClick(Node node, int position);
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener)
	{
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/**
	 * @param mTree 显示树的ListView，注册点击展开/收起
	 * @param context
	 * @param datas 数据，字段带树节点注解
	 * @param defaultExpandLevel 默认展开的层数：层级小于它的节点展开(1为只展开根节点)
	 */
	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mAllNodes = getSortedNodes(datas, defaultExpandLevel);
		mNodes = filterVisibleNode(mAllNodes);

		// Toggling runs before the callback, yet the node at position is still the clicked one:
		// toggling only changes the visibility of that node's descendants, and they all come after
		// it in tree order.
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				expandOrCollapse(position);
				onTreeNodeClickListener.onClick(mNodes.get(position), position);
			}
		});
	}

	/** 展开或收起可见列表里第position个节点(叶子节点不变)，并刷新 */
	public void expandOrCollapse(int position)
	{
		// position indexes mNodes, the visible list, not mAllNodes.
		Node node = mNodes.get(position);
		if (!node.isLeaf())
		{
			node.setExpand(!node.isExpand());
			refresh();
		}
	}

	/** 重新计算图标和可见节点并刷新列表 */
	protected void refresh()
	{
		// Every icon is recomputed, then mNodes is rebuilt from scratch so positions match the new
		// visible set.
		for (Node node : mAllNodes)
		{
			setNodeIcon(node);
		}
		mNodes = filterVisibleNode(mAllNodes);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mNodes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		return convertView;
	}

	/** 子类生成一行的View */
	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	// ---------------- 建树 ----------------

	/** 数据转成节点，建立父子关系，按树的顺序排好并设置展开状态和图标 */
	private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException
	{
		List<Node> nodes = convertDatas2Nodes(datas);
		List<Node> result = new ArrayList<Node>();
		// Only nodes reporting isRoot start a walk; any other node enters result only as a
		// descendant of one.
		for (Node node : nodes)
		{
			if (node.isRoot())
			{
				addNode(result, node, defaultExpandLevel, 0);
			}
		}
		return result;
	}

	/** 深度优先加入节点：父节点在前，子节点按数据顺序紧随其后 */
	private void addNode(List<Node> result, Node node, int defaultExpandLevel, int level)
	{
		result.add(node);
		// Depth is 0 at a root, so defaultExpandLevel 1 expands only roots, 2 also their children,
		// and 0 leaves everything collapsed.
		node.setExpand(level < defaultExpandLevel);
		setNodeIcon(node);
		// Children are visited in the order they were attached, which is their order in datas.
		for (Node child : node.getChildren())
		{
			addNode(result, child, defaultExpandLevel, level + 1);
		}
	}

	/** 反射读出带注解的id、父id、名称，生成节点，并按父id连接父子 */
	private List<Node> convertDatas2Nodes(List<T> datas)
			throws IllegalArgumentException, IllegalAccessException
	{
		List<Node> nodes = new ArrayList<Node>();
		for (T t : datas)
		{
			Node node = new Node();
			// getDeclaredFields skips inherited fields, and the else-if chain counts a field with
			// several annotations once, id first. getInt needs an int-compatible field and the
			// label is cast to String, so other types throw.
			for (Field f : t.getClass().getDeclaredFields())
			{
				if (f.getAnnotation(TreeNodeId.class) != null)
				{
					f.setAccessible(true);
					node.setId(f.getInt(t));
				}
				else if (f.getAnnotation(TreeNodePid.class) != null)
				{
					f.setAccessible(true);
					node.setpId(f.getInt(t));
				}
				else if (f.getAnnotation(TreeNodeLabel.class) != null)
				{
					f.setAccessible(true);
					node.setName((String) f.get(t));
				}
			}
			nodes.add(node);
		}

		// 按id找父节点
		Map<Integer, Node> byId = new HashMap<Integer, Node>();
		for (Node node : nodes)
		{
			// With duplicate ids the later node replaces the earlier one here, so children link to
			// the last node with that id.
			byId.put(node.getId(), node);
		}
		for (Node node : nodes)
		{
			Node parent = byId.get(node.getpId());
			if (parent != null)
			{
				node.setParent(parent);
				parent.getChildren().add(node);
			}
		}
		return nodes;
	}

	/** 非叶子节点：展开用tree_ex，收起用tree_ec；叶子节点没有图标(-1) */
	private static void setNodeIcon(Node node)
	{
		if (node.isLeaf())
		{
			node.setIcon(-1);
		}
		else
		{
			node.setIcon(node.isExpand() ? R.drawable.tree_ex : R.drawable.tree_ec);
		}
	}

	/**
	 * 可见节点：根节点，以及所有上级都展开的节点。
	 * 子类(SimpleTreeAdapter)把一个叶子节点显示成它和所有兄弟叶子的格子，所以同一父节点下只列第一个叶子。
	 */
	private static List<Node> filterVisibleNode(List<Node> nodes)
	{
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
		{
			// Roots are always listed; other nodes need every ancestor expanded and must not be a
			// second or later leaf of their parent.
			if (node.isRoot() || (isAllParentsExpand(node) && !isLaterLeaf(node)))
			{
				result.add(node);
			}
		}
		return result;
	}

	/** 非根的叶子节点，且父节点下在它前面已有叶子 */
	private static boolean isLaterLeaf(Node node)
	{
		if (!node.isLeaf())
		{
			return false;
		}
		// Returns on the first leaf among the siblings: for children [A, B, C] where only B and C
		// are leaves, B gives false and C gives true.
		for (Node sibling : node.getParent().getChildren())
		{
			if (sibling.isLeaf())
			{
				return sibling != node;
			}
		}
		return false;
	}

	private static boolean isAllParentsExpand(Node node)
	{
		// Walks up until a null parent; one collapsed ancestor at any depth hides the node.
		for (Node p = node.getParent(); p != null; p = p.getParent())
		{
			if (!p.isExpand())
			{
				return false;
			}
		}
		return true;
	}
}
