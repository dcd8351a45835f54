package model;

/**
 * One entry of the config JSON's "data" list: an app shown with its icon and name, opening its
 * link when tapped.
 */
public class AdItem {
    /**
     * When built by AdConfigLoader.parse, a missing field is an empty string rather than null.
     */
    private final String name;
    private final String icon;
    private final String link;

    public AdItem(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
