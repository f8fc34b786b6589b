/*
 * Holds the detail fields of one system product, every one a String, including price, ids, status
 * and times, with getters, setters and a toString; unlike ProductUser it is not Serializable.
 */
package com.cyrodex.idaishu.bean;

/**
 * Field names match the keys in the comment below, spelling included (reginname), so these names
 * must stay in step with those keys.
 */
public class ProductSysItem {
	/***
	 * "pid":"产品ID",
	 * "pname":"名称",
	 * "pprice":"价格",
	 * "regionid":"国家/地区ID",
	 * "reginname":"国家/地区名称",
	 * "pshopaddr":"购买地点",
	 * "ppic":"图片",
	 * "pdesc":"说明",
	 * "brandid":"品牌ID",
	 * "brandname":"品牌名称",
	 * "pnote":"备注",
	 * "ptips":"小提示",
	 * "status":"状态 (0新创建1发布中)",
	 * "crtuser":"创建用户",
	 * "crttm":"创建时间",
	 * "upduser":"修改用户",
	 * "updtm":"修改时间"
	 */
        private String pid;
        private String pname;
        /**
         * Price is text, so "12.50" keeps its formatting and any arithmetic needs parsing first;
         * no currency field sits beside it.
         */
        private String pprice;
        /**
         * Region and brand ids are Strings here, while ProductUser stores brandid as a long.
         */
        private String regionid;
        private String reginname;
        private String pshopaddr;
        private String ppic;
        private String pdesc;
        private String brandid;
        private String brandname;
        private String pnote;
        private String ptips;
        /**
         * Status is text, so the two states in the comment above are the strings "0" and "1"; it
         * is null until set.
         */
        private String status;
        private String crtuser;
        /**
         * Times are text as well, unlike ProductUser's long crttm and updtm.
         */
        private String crttm;
        private String upduser;
        private String updtm;
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getPname() {
			return pname;
		}
		public void setPname(String pname) {
			this.pname = pname;
		}
		public String getPprice() {
			return pprice;
		}
		public void setPprice(String pprice) {
			this.pprice = pprice;
		}
		public String getRegionid() {
			return regionid;
		}
		public void setRegionid(String regionid) {
			this.regionid = regionid;
		}
		public String getReginname() {
			return reginname;
		}
		public void setReginname(String reginname) {
			this.reginname = reginname;
		}
		public String getPshopaddr() {
			return pshopaddr;
		}
		public void setPshopaddr(String pshopaddr) {
			this.pshopaddr = pshopaddr;
		}
		public String getPpic() {
			return ppic;
		}
		public void setPpic(String ppic) {
			this.ppic = ppic;
		}
		public String getPdesc() {
			return pdesc;
		}
		public void setPdesc(String pdesc) {
			this.pdesc = pdesc;
		}
		public String getBrandid() {
			return brandid;
		}
		public void setBrandid(String brandid) {
			this.brandid = brandid;
		}
		public String getBrandname() {
			return brandname;
		}
		public void setBrandname(String brandname) {
			this.brandname = brandname;
		}
		public String getPnote() {
			return pnote;
		}
		public void setPnote(String pnote) {
			this.pnote = pnote;
		}
		public String getPtips() {
			return ptips;
		}
		public void setPtips(String ptips) {
			this.ptips = ptips;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getCrtuser() {
			return crtuser;
		}
		public void setCrtuser(String crtuser) {
			this.crtuser = crtuser;
		}
		public String getCrttm() {
			return crttm;
		}
		public void setCrttm(String crttm) {
			this.crttm = crttm;
		}
		public String getUpduser() {
			return upduser;
		}
		public void setUpduser(String upduser) {
			this.upduser = upduser;
		}
		public String getUpdtm() {
			return updtm;
		}
		public void setUpdtm(String updtm) {
			this.updtm = updtm;
		}
		/**
		 * Prints all 17 fields in declaration order; unset fields show as null, and values are not
		 * quoted or escaped, so a value containing ", " reads like a field break.
		 */
		@Override
		public String toString() {
			return "ProductSysItem [pid=" + pid + ", pname=" + pname
					+ ", pprice=" + pprice + ", regionid=" + regionid
					+ ", reginname=" + reginname + ", pshopaddr=" + pshopaddr
					+ ", ppic=" + ppic + ", pdesc=" + pdesc + ", brandid="
					+ brandid + ", brandname=" + brandname + ", pnote=" + pnote
					+ ", ptips=" + ptips + ", status=" + status + ", crtuser="
					+ crtuser + ", crttm=" + crttm + ", upduser=" + upduser
					+ ", updtm=" + updtm + "]";
		}
        
}
