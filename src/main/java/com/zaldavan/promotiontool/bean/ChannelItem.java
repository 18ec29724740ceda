/*
 * Describes one channel with an int id plus ordering, category and selection fields. Equality and
 * hash depend on id alone, so two items with the same id but different names are equal, and
 * contains, remove or indexOf on a list match by id.
 */
package com.zaldavan.promotiontool.bean;

/**
 * A news channel. category: 0 news, 1 city; selected: 1 user channel, 0 more channels, 2 city
 * channels. Two items are equal when their id is.
 */
public class ChannelItem {
	/**
	 * Public as well as settable; as the hash code it must not change while the item is in a
	 * hash-based set or map.
	 */
	public int id;
	public String name;
	private int sid;
	private int category;
	private int orderId;
	private int selected;

	public ChannelItem() {
	}

	public ChannelItem(int id, int sid, int category, String name, int orderId, int selected) {
		this.id = id;
		this.sid = sid;
		this.category = category;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ChannelItem && ((ChannelItem) o).id == id;
	}
	@Override
	public int hashCode() {
		// Returns the id itself, so id 7 hashes to 7, consistent with equals.
		return id;
	}
}
