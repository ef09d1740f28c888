/*
 * Holds a unit's name, a code chosen from its type, and numbers passed in at construction.
 */
package app.ui;

public final class UnitDef {
    public String name;
    public int code;
    public int level;
    public int width;
    public int height;
    public int cost;
    public boolean solid;

    /**
     * Each type from 0 to 6 picks a fixed code, and any other type leaves code at 0. atkSpeed is
     * stored as width, moveSpeed as height and hp as cost. level is not set here and stays 0.
     */
    public UnitDef(int type, int atkSpeed, int moveSpeed, String unitName, int hp, boolean solid) {
        switch (type) {
            case 0:
                this.code = 647;
                break;
            case 1:
                this.code = 1182;
                break;
            case 2:
                this.code = 1181;
                break;
            case 3:
                this.code = 643;
                break;
            case 4:
                this.code = 645;
                break;
            case 5:
                this.code = 676;
                break;
            case 6:
                this.code = 1119;
                break;
        }
        this.width = atkSpeed;
        this.height = moveSpeed;
        this.name = unitName;
        this.cost = hp;
        this.solid = solid;
    }
}
