/*
 * Declares a Spring-annotated contract that sends the mail a MailParam describes and returns a
 * boolean.
 */
package com.jalvavik.helloworld.message.api;

import com.jalvavik.helloworld.message.entity.MailParam;

import org.springframework.stereotype.Service;

@Service
public interface MailApi {
    boolean sendMail(MailParam mailParam);
}
