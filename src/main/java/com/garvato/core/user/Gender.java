package com.garvato.core.user;

/**
 * A user's gender as the user-info protocol carries it.
 */
public enum Gender {
    Female,
    Male,
    Unknown;

    /** 0 = female, 1 = male, anything else unknown. */
    public static Gender valueOf(int value) {
        switch (value) {
            case 0:
                return Female;
            case 1:
                return Male;
            default:
                return Unknown;
        }
    }
}
