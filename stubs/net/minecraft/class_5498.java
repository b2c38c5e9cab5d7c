// Stand-in for the game's Perspective: first person or the third-person view from behind.
package net.minecraft;

/**
 * There is no front third-person view here, unlike the game's three.
 */
public enum class_5498 {
    /** FIRST_PERSON */ field_26664(true),
    /** THIRD_PERSON_BACK */ field_26665(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson */
    public boolean method_31034() {
        return firstPerson;
    }
}
