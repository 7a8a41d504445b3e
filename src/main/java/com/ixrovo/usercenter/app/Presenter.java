/*
 * Holds the given view and creates its own model; it defines no other behavior.
 */
package com.ixrovo.usercenter.app;

class Presenter {
    private ApplicationIf mView;
    private Model mModel;

    Presenter(ApplicationIf view){
        mModel = new Model();
        mView = view;
    }
}
