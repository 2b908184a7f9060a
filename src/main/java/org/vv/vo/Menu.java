/*
 * Serializable recipe with an id, a title, an image, content text, and an ordered list of Steps.
 */
package org.vv.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 菜谱：标题、图片、做法和步骤
 */
public class Menu implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String img;
	/**
	 * Null until setContent is called, since the constructor does not take it.
	 */
	private String content;
	/**
	 * Starts as an empty list. setSteps replaces the whole list rather than copying into it.
	 */
	private ArrayList<Step> steps = new ArrayList<Step>();

	public Menu(String id, String title, String img) {
		this.id = id;
		this.title = title;
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgLogo() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<Step> getSteps() {
		return steps;
	}

	public void setSteps(ArrayList<Step> steps) {
		this.steps = steps;
	}
}
