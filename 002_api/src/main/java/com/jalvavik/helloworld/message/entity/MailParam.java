/*
 * Holds the sender, one recipient, the subject and the plain text of a mail, on top of whatever
 * BaseParam carries. MailImp copies these four values into a SimpleMailMessage.
 */
package com.jalvavik.helloworld.message.entity;

import com.jalvavik.helloworld.common.entity.BaseParam;

public class MailParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    private String from;
    /**
     * A single address, which MailImp passes as the only recipient.
     */
    private String to;
    private String subject;
    private String content;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
