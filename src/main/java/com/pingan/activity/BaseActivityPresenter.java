/*
 * Declares an empty package-private class with no members.
 */
package com.pingan.activity;

class BaseActivityPresenter {

}
