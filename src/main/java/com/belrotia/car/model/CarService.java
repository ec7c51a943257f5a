package com.belrotia.car.model;

/**
 * One form field: the name it is sent under, its value (description) and its type, which says
 * how FormPresenter checks it and how FormDAO sends it. 1 required (the remark is the message),
 * 2 mobile number, 3 password (sent as md5), 4 confirmation equal to the note, 5 verification
 * code equal to the note, 6 file, 7 plate number, 8 image; 0 is sent unchecked.
 */
public class CarService {
	private String name;
	private String description;
	private int type;
	private String remark;
	private String note;

	public CarService(String name, String description) {
		this(name, description, 0);
	}

	public CarService(String name, String description, int type) {
		this.name = name;
		this.description = description;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public String getRemark() {
		return remark;
	}

	public CarService setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public String getNote() {
		return note;
	}

	public CarService setNote(String note) {
		this.note = note;
		return this;
	}
}
