/*
 * Serializable top-level catelog holding an id, a name, an image name and a list of its
 * sub-catelogs.
 */
package org.vv.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一级分类，带其下的二级分类列表
 */
public class Catelog implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String img;
	/**
	 * Starts empty and has no setter. Callers fill it through the live list that getList returns.
	 */
	private ArrayList<SubCatelog> list = new ArrayList<SubCatelog>();

	public Catelog(String id, String name, String img) {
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

	/**
	 * Returns the img field given to the constructor.
	 */
	public String getImgLogo() {
		return img;
	}

	public ArrayList<SubCatelog> getList() {
		return list;
	}
}
