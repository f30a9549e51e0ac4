/*
 * Kinds of row the company page list can show.
 */
package app.companies;

public enum CompanyPageCellType {
    Empty,
    Name,
    EventTitle,
    EventSubtitle,
    Event,
    NoEvent
}
