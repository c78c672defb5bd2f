/*
 * Stand-in for the app maker's search-module hook (com.example.search.ItemListHolder): the
 * interface the launcher's Application implements so a search module can read its item list.
 */
package com.example.search;

import java.util.ArrayList;

/**
 * Holds the list of items a search goes through.
 */
public interface ItemListHolder {
    ArrayList getItemList();
}
