/*
 * Empty marker interface implemented by the shopping cart goods row view.
 */
package cn.evmerix.nuojiali.view.itemShoppingCartGoodsView;

public interface IItemShoppingCartGoodsView {
}
