/*
 * Plain holder of one short and two byte fields, all starting at zero.
 */
package app.text;

public final class SlotRecord {

	public short tailValue;

	public byte label;

	public byte frameDelays;

	public SlotRecord() {
	}
}
