/*
 * Package-private view interface with no methods, implemented by the application and held by
 * Presenter.
 */
package com.ixrovo.usercenter.app;

interface ApplicationIf {
}
