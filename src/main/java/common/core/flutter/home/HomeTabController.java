package common.core.flutter.home;

/**
 * The tab the Flutter home page shows. The page is opened with the tab index as a parameter; a
 * later selection (a new intent to the home screen) is kept here for the page to read.
 */
public class HomeTabController {
    private static final HomeTabController INSTANCE = new HomeTabController();

    private volatile int mSelectedTab;

    private HomeTabController() {
    }

    public static HomeTabController getInstance() {
        return INSTANCE;
    }

    public void selectTab(int index) {
        mSelectedTab = index;
    }

    public int getSelectedTab() {
        return mSelectedTab;
    }
}
