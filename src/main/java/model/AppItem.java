package model;

/**
 * One entry of the more-apps list.
 */
public class AppItem {
    public String name;
    public String packageName;
    public String iconUrl;
}
