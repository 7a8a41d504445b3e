package lib.modules.rn.page;

/**
 * A page that names itself with a page tag.
 */
public interface PageInfoProvider {
    String getPageTag();
}
