/*
 * A contract for a goods row: setters for image, title with a normal flag, sales count and price,
 * plus a way to attach a click listener.
 */
package cn.evmerix.nuojiali.view.itemOrderGoodsView;

import cn.evmerix.nuojiali.view.itemGoodsCommentView.IItemGoodsCommentView;

public interface IItemOrderGoodsView {
	void setImg(String img);

	void setTitle(String desc,boolean normal);

	void setSalesNum(String count);

	void setPrices(double prices);

	void setOnItemClickListener(IItemGoodsCommentView.OnItemClickListener listener);

	public interface OnItemClickListener{
		void OnItemClickListener();
	}
}
