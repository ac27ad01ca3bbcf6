/*
 * Holds one channel's six strings: name, logo, play link, country, group and country logo. The
 * constructor sets them once, and with only getters and no setters a record does not change after
 * it is built.
 */
package com.almetro.radiotv;

/**
 * One channel record, as read from the "kanawat" node or from the local favourites table.
 */
public class name_link_logo {
    private String name;
    private String logo;
    private String link;
    private String country;
    private String group;
    private String countrylogo;

    /**
     * All six parameters are strings, so swapped arguments still compile; AppTest checks each
     * getter against a saved row to catch that.
     */
    public name_link_logo(String name, String logo, String link, String country, String group, String countrylogo) {
        this.name = name;
        this.logo = logo;
        this.link = link;
        this.country = country;
        this.group = group;
        this.countrylogo = countrylogo;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }

    public String getCountry() {
        return country;
    }

    public String getGroup() {
        return group;
    }

    public String getCountrylogo() {
        return countrylogo;
    }
}
