/*
 * Keeps one lazily created shared list of Playfield objects, with a cursor index that steps
 * forward and back with wraparound, plus a separate list of plain string names. The constructor
 * seeds four playfields of types 0, 1, 3 and 4, each with "c8"-prefixed labels, and addEntry
 * creates a type-2 playfield whenever a name is not found. clearInstance and clears drop the
 * shared object, so the next getInstance builds a freshly seeded list.
 */
package app.util;

public final class CircularList {
    public ObjectList elements = new ObjectList();

    private static CircularList instanceHolder;

    /**
     * Cursor used by current; it starts at 0, which is the type-0 playfield after construction.
     */
    public int index = 0;

    public static boolean stateFlag;

    public static boolean modeFlag;

    public static boolean statusFlag;

    public static boolean optionFlag;

    // Plain string entries, kept apart from the playfields in elements.
    public ObjectList names = new ObjectList();

    static {
        Static.regClass(22);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public CircularList() {
        elements.addElement(new Playfield(Labels.typeZeroNames[0], 0));
        elements.addElement(new Playfield(Labels.typeOneNames[0], 1));
        elements.addElement(new Playfield(Labels.typeThreeNames[0], 3));
        elements.addElement(new Playfield(Labels.typeFourNames[0], 4));

        // Lookups run only after all four playfields are in elements, so find can locate each one
        // by its first label.
        Playfield typeThreeField = find(Labels.typeThreeNames[0]);
        typeThreeField.add("c8" + Labels.typeThreeNames[1]);
        typeThreeField.add("c8" + Labels.typeThreeNames[2]);
        typeThreeField.add("c8" + Labels.typeThreeNames[3]);

        Playfield typeOneField = find(Labels.typeOneNames[0]);
        typeOneField.add("c8" + Labels.typeOneNames[1]);

        Playfield typeFourField = find(Labels.typeFourNames[0]);
        typeFourField.add("c8" + Labels.typeFourNames[1]);

        Playfield typeZeroField = find(Labels.typeZeroNames[0]);
        typeZeroField.add("c8" + Labels.typeZeroNames[1]);
    }

    public static CircularList getInstance() {
        // Built on the first call; later calls return the same object until clearInstance or
        // clears sets the holder back to null.
        return
                CircularList.instanceHolder == null ?
                        (CircularList.instanceHolder =
                                new CircularList()) :
                        CircularList.instanceHolder;
    }

    /**
     * Reuses the playfield named s when present, otherwise appends a new type-2 one, then adds the
     * pair to it.
     */
    public void addEntry(String s, String s1, String s2) {
        Playfield camera = find(s);
        if (camera == null) {
            camera = create(s);
        }
        camera.add(s1, s2);
    }

    public Playfield current() {
        return (Playfield) elements.elementAt(index);
    }

    /**
     * Wraps forward: with four elements, index 3 becomes 4, which exceeds size minus one, so it
     * resets to 0.
     */
    public void next() {
        index++;
        if (index > elements.size() - 1) {
            index = 0;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void last() {
        index = elements.size() - 1;
    }

    /**
     * Wraps backward: from 0 it becomes -1 and then size minus one, which is 3 with four elements.
     */
    public void prev() {
        index--;
        if (index < 0) {

            index = elements.size() - 1;
        }
    }

    public static void clearInstance() {
        instanceHolder = null;
    }

    /**
     * Removes only the first match; names filled through addUnique holds each string once.
     */
    public void remove(String name) {

        for (int i = 0; i < names.size(); i++) {

            String compare = (String) names.elementAt(i);

            if (compare.equals(name)) {
                names.removeElementAt(i);
                return;
            }
        }

    }

    public Playfield find(String name) {

        for (int i = 0; i < elements.size(); i++) {
            Playfield camera = (Playfield) elements.elementAt(i);
            if (camera.name.equals(name)) {
                return camera;
            }
        }
        return null;
    }

    public boolean contains(String name) {

        for (int i = 0; i < names.size(); i++) {

            String compare = (String) names.elementAt(i);

            if (compare.equals(name)) {
                return true;
            }
        }
        return false;

    }

    public void addUnique(String name) {

        for (int i = 0; i < names.size(); i++) {

            String compare = (String) names.elementAt(i);

            if (compare.equals(name)) {
                return;
            }
        }
        names.addElement(name);

    }

    /**
     * New fields get type 2 and go at the end, so existing positions and the cursor stay valid;
     * the "c2" label is added only when Settings.enabled is false.
     */
    public Playfield create(String name) {
        Playfield camera = new Playfield(name, 2);
        if (!Settings.enabled) {
            camera.add("c2" + Labels.typeTwoSuffix);
        }
        elements.addElement(camera);
        return camera;
    }

    /**
     * Inserts nothing: it only moves the cursor to the playfield's position in elements.
     */
    public void add(Playfield camera) {
        index = elements.indexOf(camera);
    }

    /**
     * Also resets the four static flags, which clearInstance leaves unchanged.
     */
    public static void clears() {
        CircularList.instanceHolder = null;
        stateFlag = false;
        modeFlag = false;
        statusFlag = false;
        optionFlag = false;
    }
}
