package com.lenovo.vhalllive.presenter;

public interface BroadcastManagerPresenter {

    /**
     * 加载列表数据，偏移量为 page * 10
     *
     * @param type 列表类型（0 或 1）
     * @param page 分页
     */
    void getBroadcastList(int type, int page);

    /**
     * 加载列表数据
     *
     * @param type 列表类型（0 或 1）
     * @param page 分页
     * @param pos  偏移量
     */
    void getBroadcastList(int type, int page, int pos);

}
