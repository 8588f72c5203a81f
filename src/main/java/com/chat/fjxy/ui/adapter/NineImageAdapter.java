package com.chat.fjxy.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the cells of a {@link com.chat.fjxy.widget.NineImageLayout}: how many there are, how
 * each cell view is made and bound, and what a tap on a cell does. Callers subclass it inline for
 * each row, closing over that row's image list.
 */
public abstract class NineImageAdapter {

    /**
     * Number of cells the grid shows.
     */
    public abstract int getItemCount();

    /**
     * Inflates one cell. The layout passes itself as parent; the view is added to it afterwards,
     * so implementations inflate with attachToRoot false.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Fills the cell made by createView for the given position.
     */
    public abstract void bindView(View view, int position);

    /**
     * Kind of cell at a position, handed to createView. All cells are alike unless overridden.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Called when the cell at position is tapped. Nothing happens by default; callers override it
     * and call super first.
     */
    public void OnItemClick(int position, View view) {
    }
}
