/* Stand-in for the game's API type FullName: only the members this mod calls. */
package com.fs.starfarer.api.characters;

public class FullName {
    public enum Gender {
        MALE
    }

    private String first = "", last = "";

    public void setFirst(String first) {
        this.first = first;
    }

    public void setLast(String last) {
        this.last = last;
    }

    /** First and last name with a space between, as the game shows it. */
    public String getFullName() {
        return (first + " " + last).trim();
    }
}
