/*
 * Read-only tools-list entry holding three resource ids. They are ids to resolve when rendering,
 * not text or images.
 */
package com.norvevik.lawyeru.ui.home.instrument;

/**
 * One entry of the tools list: resource ids of its icon, title and description.
 */
public class InstrumentItem {
	private int icon;
	private int title;
	private int content;

	public InstrumentItem(int icon, int title, int content) {
		this.icon = icon;
		this.title = title;
		this.content = content;
	}

	public int getIcon() {
		return icon;
	}

	public int getTitle() {
		return title;
	}

	public int getContent() {
		return content;
	}
}
