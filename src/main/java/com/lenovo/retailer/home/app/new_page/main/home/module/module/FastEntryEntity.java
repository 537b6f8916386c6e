package com.lenovo.retailer.home.app.new_page.main.home.module.module;

import java.util.ArrayList;

/**
 * One tab of the home page's lower part (Api.GET_FAST_ENTRY): its title and its cards.
 */
public class FastEntryEntity {

    private String name;
    private ArrayList<FastEntryFunction> functions;

    public String getName() {
        return name;
    }

    public ArrayList<FastEntryFunction> getFunctions() {
        return functions;
    }
}
