// Stands in for the Flic 1 library's initial settings command (not served): the timing and reporting set when a button connects.
package io.selrera.poiclib;

public class ReelItem extends SetTimingCommand {
}
