/*
 * Holds one nested reply as a serializable bean, with plain getters and setters over the poster's
 * details, the replied-to person's details, the content, the creation time, the delete flags and
 * the like state. No method checks, derives or links any of these values.
 */
package com.lenovo.shop_home.discussion.reply.bean;

import java.io.Serializable;

public class SubReplyBean implements Serializable {
	private int id;
	/**
	 * Id of the reply this record hangs under, kept apart from this record's own id.
	 */
	private int replyId;
	private String replyTo;//回复人
	private String user;//发贴人
	private String content;
	private String nameCN;//发帖人姓名
	/**
	 * Creation time is kept as text and is not parsed or validated here.
	 */
	private String createTime;
	private String backUp;//头像
	private String dCode;//部门号
	/**
	 * Both boolean flags default to false until set, and their getters use the is prefix, as in
	 * isIfDelete.
	 */
	private boolean ifDelete;//是否删除
	private String deleteType;
	private int likeCount;//点赞数量
	private boolean ifLike;//是否点赞
	/**
	 * The three his- fields are set one by one, apart from replyTo, and nothing here keeps them
	 * consistent with it.
	 */
	private String hisName;//回复者姓名
	private String hisId;//回复者ID
	private String hisdCode;//回复者部门号

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNameCN() {
		return nameCN;
	}

	public void setNameCN(String nameCN) {
		this.nameCN = nameCN;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBackUp() {
		return backUp;
	}

	public void setBackUp(String backUp) {
		this.backUp = backUp;
	}

	/**
	 * The accessors keep a lowercase d after get and set, so callers must use getdCode and
	 * setdCode as written.
	 */
	public String getdCode() {
		return dCode;
	}

	public void setdCode(String dCode) {
		this.dCode = dCode;
	}

	public boolean isIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(boolean ifDelete) {
		this.ifDelete = ifDelete;
	}

	public String getDeleteType() {
		return deleteType;
	}

	public void setDeleteType(String deleteType) {
		this.deleteType = deleteType;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isIfLike() {
		return ifLike;
	}

	public void setIfLike(boolean ifLike) {
		this.ifLike = ifLike;
	}

	public String getHisName() {
		return hisName;
	}

	public void setHisName(String hisName) {
		this.hisName = hisName;
	}

	public String getHisdCode() {
		return hisdCode;
	}

	public void setHisdCode(String hisdCode) {
		this.hisdCode = hisdCode;
	}

	public String getHisId() {
		return hisId;
	}

	public void setHisId(String hisId) {
		this.hisId = hisId;
	}
}
