package com.pingan.doctor.ui.view.sudoku;

/**
 * One circle of the SudokuView grid: its centre and whether the current stroke has passed it.
 */
class Cell {
    private int x;
    private int y;
    private boolean isSelected;

    int getX() {
        return x;
    }

    void setX(int x) {
        this.x = x;
    }

    int getY() {
        return y;
    }

    void setY(int y) {
        this.y = y;
    }

    boolean isSelected() {
        return isSelected;
    }

    void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
