/*
 * JPA entity named STUDY_WEBPAGEANALYSIS that adds optional mobile and email strings to whatever
 * BaseEntity supplies.
 */
package com.jalvavik.helloworld.study.entity;

import com.jalvavik.helloworld.common.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity(name = "STUDY_WEBPAGEANALYSIS")
public class WebpageAnalysis extends BaseEntity {
    private String mobile;
    private String email;

    /**
     * Both this column and the email column hold up to 100 characters and may be null.
     */
    @Column(length = 100, nullable = true)
    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Column(length = 100, nullable = true)
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
