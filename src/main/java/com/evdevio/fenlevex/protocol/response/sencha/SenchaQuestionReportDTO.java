/*
 * One report against a question, holding the reporter's comment, name and email. The sole
 * constructor requires all four values.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaQuestionReportDTO {
    public long id;
    public String comment;
    public String reporter;
    public String reporterEmail;

    public SenchaQuestionReportDTO(long id, String comment, String reporter, String reporterEmail) {
        this.id = id;
        this.comment = comment;
        this.reporter = reporter;
        this.reporterEmail = reporterEmail;
    }
}
