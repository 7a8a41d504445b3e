package com.pingan.doctor.ui.view.sudoku;

/**
 * SudokuView always sends type 2; selected lists cell digits 0 to 8 in touch order, e.g. "0148".
 */
public interface SudokuListener {
    /**
     * 连线回调
     * @param type 事件类型，2-划线
     * @param selected 依次选中的圆圈序号
     */
    void touchEvent(int type, String selected);
}
