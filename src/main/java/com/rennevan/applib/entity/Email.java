/*
 * Carries the parts of an outgoing e-mail as a plain bean: to, cc and bcc address lists, paths of
 * attached files, a type, subject and body text, and a dialog title. Lists stay null until set and
 * are stored as the same objects passed in, so later changes to a passed list show here too.
 */
package com.rennevan.applib.entity;

import java.util.List;

/** An e-mail for SystemAction.sendEmail. */
public class Email {

	private List<String> toAddresses;
	private List<String> ccAddresses;
	private List<String> bccAddresses;
	private List<String> filePaths;
	private String type;
	private String subject;
	private String text;
	private String dialogTitle;

	public List<String> getToAddresses() {
		return toAddresses;
	}

	public void setToAddresses(List<String> toAddresses) {
		this.toAddresses = toAddresses;
	}

	public List<String> getCcAddresses() {
		return ccAddresses;
	}

	public void setCcAddresses(List<String> ccAddresses) {
		this.ccAddresses = ccAddresses;
	}

	public List<String> getBccAddresses() {
		return bccAddresses;
	}

	public void setBccAddresses(List<String> bccAddresses) {
		this.bccAddresses = bccAddresses;
	}

	public List<String> getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(List<String> filePaths) {
		this.filePaths = filePaths;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}
}
