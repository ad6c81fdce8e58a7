/*
 * Callback through which the drawer menu reports the id of a chosen item.
 */
package com.cityguide.app.interfaces.listeners;

/**
 * Opens the screen of the drawer menu item with the given id.
 */
public interface OnItemClickBottomNavigationDrawerListener {

    void onMenuItemOpen(int itemId);
}
