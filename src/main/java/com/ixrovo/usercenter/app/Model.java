package com.ixrovo.usercenter.app;

/**
 * Package-private model class with no members, created by Presenter.
 */
class Model {
}
