/*
 * Three position queries: whether an item is in the last column, is in the last row, or is the
 * last on its page.
 */
package lenovo.com.shoptour.view;

public interface PageDecorationLastJudge {
    /**
     * 根据position判断是否是最后一列
     */
    boolean isLastColumn(int position);

    /**
     * 根据position判断是否是最后一行
     */
    boolean isLastRow(int position);

    /**
     * 根据position 判断当前是否是页面的最后一个
     */
    boolean isPageLast(int position);
}
