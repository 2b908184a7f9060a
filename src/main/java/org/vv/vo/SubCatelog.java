/*
 * Serializable sub-catelog with an id, a name, an image name, and the foods under it.
 */
package org.vv.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 二级分类，带其下的食材列表
 */
public class SubCatelog implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String img;
	/**
	 * Starts empty. getList returns this live list, and setList swaps in another list object.
	 */
	private ArrayList<Food> list = new ArrayList<Food>();

	public SubCatelog(String id, String name, String img) {
		this.id = id;
		this.name = name;
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgLogo() {
		return img;
	}

	public ArrayList<Food> getList() {
		return list;
	}

	public void setList(ArrayList<Food> list) {
		this.list = list;
	}
}
