/*
 * Serializable recipe step with an id, text and image. The id is stored but has no getter.
 */
package org.vv.vo;

import java.io.Serializable;

/**
 * 菜谱的一个步骤
 */
public class Step implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	private String img;

	public Step(String id, String content, String img) {
		this.id = id;
		this.content = content;
		this.img = img;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}
}
