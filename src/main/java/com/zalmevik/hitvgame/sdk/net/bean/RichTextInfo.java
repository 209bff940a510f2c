package com.zalmevik.hitvgame.sdk.net.bean;

import java.io.Serializable;
import java.util.List;

/** 富文本（防沉迷规定等） */
public class RichTextInfo implements Serializable {

	private List<RichContent> richContents;

	public List<RichContent> getRichContents() {
		return richContents;
	}

	public static class RichContent implements Serializable {
		private String sceneCode;
		private String content;

		public String getSceneCode() {
			return sceneCode;
		}

		public String getContent() {
			return content;
		}
	}
}
