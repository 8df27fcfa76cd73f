/*
 * A mutable tree node linked to its parent and to a live list of children. Root, leaf and level
 * are worked out from those links on each call, and collapsing a node collapses every descendant.
 */
package com.evsaza.tree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：id、父id、显示的名称，父子关系和展开状态
 */
public class Node
{
	private int id;
	/** 父节点id，根节点的父id在数据里找不到对应节点(一般为0) */
	private int pId;
	private String name;
	/** 是否展开 */
	private boolean isExpand = false;
	/** 图标：展开/收起的资源id，叶子节点为-1 */
	private int icon = -1;
	private Node parent;
	/**
	 * There is no setter, so callers add children through the list getChildren returns.
	 */
	private List<Node> children = new ArrayList<Node>();

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getpId()
	{
		return pId;
	}

	public void setpId(int pId)
	{
		this.pId = pId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getIcon()
	{
		return icon;
	}

	public void setIcon(int icon)
	{
		this.icon = icon;
	}

	public Node getParent()
	{
		return parent;
	}

	public void setParent(Node parent)
	{
		this.parent = parent;
	}

	public List<Node> getChildren()
	{
		return children;
	}

	/** 是否根节点 */
	public boolean isRoot()
	{
		return parent == null;
	}

	/** 父节点是否展开(根节点没有父节点，返回false) */
	public boolean isParentExpand()
	{
		return parent != null && parent.isExpand();
	}

	/** 是否叶子节点(没有子节点) */
	public boolean isLeaf()
	{
		return children.size() == 0;
	}

	/** 层级：根节点为0，子节点为父节点+1 */
	public int getLevel()
	{
		// Walks up the parents on each call: a root's grandchild gives 0 + 1 + 1 = 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand()
	{
		return isExpand;
	}

	/** 设置展开状态；收起时子孙节点一起收起 */
	public void setExpand(boolean isExpand)
	{
		this.isExpand = isExpand;
		// Expanding sets only this node. Any earlier collapse left every child collapsed, so only
		// the direct children reappear.
		if (!isExpand)
		{
			for (Node child : children)
			{
				child.setExpand(false);
			}
		}
	}
}
