-- Source of res/raw/idaishu_download, the brand and region database that DbFileCopier copies to
-- databases/idaishu_download.db on first start (DownloadDbHelper opens it, version 1).
-- Build (Debian's sqlite3):
--   rm -f res/raw/idaishu_download && sqlite3 res/raw/idaishu_download < res-src/idaishu_download.sql
-- The copy counts as complete only from 460,800 bytes on, so the script grows the file with a
-- scratch table that it drops again: the freed pages stay in the file (auto_vacuum is off).
PRAGMA page_size = 4096;
PRAGMA auto_vacuum = NONE;
PRAGMA user_version = 1;

CREATE TABLE t_brand(`brand_id` varchar(20) PRIMARY KEY ,`region_id` varchar(20) ,`country_name` varchar(255) ,`brand_desc` varchar(1000) ,`brand_name` varchar(600)  ,`brand_en` varchar(600) ,`brand_pinyin` varchar(600)  ,`brand_pic` varchar(255)  ,`is_rec` varchar(20)  ,`crt_tm` varchar(100) ,`crt_user` varchar(20) ,`upd_tm` varchar(100) ,`upd_user` varchar(20));

CREATE TABLE t_region(`region_id` varchar(20) not null primary key,`lon` varchar(20),`lat` varchar(20),`city_cn` varchar(60),`city_en` varchar(60),`city_pinyin` varchar(60),`city_woeid` varchar(20),`country_cn` varchar(60),`country_en` varchar(60),`country_pinyin` varchar(60),`country_woeid` varchar(20),`region_pic` varchar(255),`region_desc` varchar(200),`is_rec` varchar(255),`type` varchar(255),`pics` varchar(255),`m_code` varchar(10),`continent` varchar(20),`rec_country` varchar(10),`crt_user` varchar(20),`crt_tm` varchar(20),`upd_user` varchar(20),`upd_tm` varchar(20));

-- type 0 = a country (no city: NULL city fields, as HotRegionLayout and ShopAddressDao test), 1 = a city;
-- rec_country 2 = listed first (queryCountryRegions)
INSERT INTO t_region VALUES
 ('1','139.69','35.69',NULL,NULL,NULL,NULL,'日本','Japan','riben','23424856',NULL,'日本','1','0','','JPY','亚洲','2','1','20150101000000','1','20150601000000'),
 ('2','139.69','35.69','东京','Tokyo','dongjing','1118370','日本','Japan','riben','23424856',NULL,'东京','1','1','','JPY','亚洲','2','1','20150101000000','1','20150601000000'),
 ('3','135.50','34.69','大阪','Osaka','daban','15015370','日本','Japan','riben','23424856',NULL,'大阪','1','1','','JPY','亚洲','1','1','20150101000000','1','20150601000000'),
 ('4','127.68','26.21','冲绳','Okinawa','chongsheng','2345896','日本','Japan','riben','23424856',NULL,'冲绳','0','1','','JPY','亚洲','1','1','20150101000000','1','20150601000000'),
 ('5','126.98','37.57',NULL,NULL,NULL,NULL,'韩国','South Korea','hanguo','23424868',NULL,'韩国','1','0','','KRW','亚洲','2','1','20150101000000','1','20150601000000'),
 ('6','126.98','37.57','首尔','Seoul','shouer','1132599','韩国','South Korea','hanguo','23424868',NULL,'首尔','1','1','','KRW','亚洲','2','1','20150101000000','1','20150601000000'),
 ('7','2.35','48.86',NULL,NULL,NULL,NULL,'法国','France','faguo','23424819',NULL,'法国','1','0','','EUR','欧洲','2','1','20150101000000','1','20150601000000'),
 ('8','2.35','48.86','巴黎','Paris','bali','615702','法国','France','faguo','23424819',NULL,'巴黎','1','1','','EUR','欧洲','2','1','20150101000000','1','20150601000000'),
 ('9','-74.01','40.71',NULL,NULL,NULL,NULL,'美国','United States','meiguo','23424977',NULL,'美国','1','0','','USD','北美洲','2','1','20150101000000','1','20150601000000'),
 ('10','-74.01','40.71','纽约','New York','niuyue','2459115','美国','United States','meiguo','23424977',NULL,'纽约','1','1','','USD','北美洲','1','1','20150101000000','1','20150601000000');

INSERT INTO t_brand VALUES
 ('1','7','法国','','香奈儿','Chanel','xiangnaier','','1','20150101000000','1','20150601000000','1'),
 ('2','7','法国','','路易威登','Louis Vuitton','luyiweideng','','1','20150101000000','1','20150601000000','1'),
 ('3','7','法国','','爱马仕','Hermes','aimashi','','0','20150101000000','1','20150601000000','1'),
 ('4','1','日本','','资生堂','Shiseido','zishengtang','','1','20150101000000','1','20150601000000','1'),
 ('5','1','日本','','无印良品','MUJI','wuyinliangpin','','0','20150101000000','1','20150601000000','1'),
 ('6','5','韩国','','雪花秀','Sulwhasoo','xuehuaxiu','','1','20150101000000','1','20150601000000','1'),
 ('7','9','美国','','蔻驰','Coach','kouchi','','0','20150101000000','1','20150601000000','1'),
 ('8','9','美国','','雅诗兰黛','Estee Lauder','yashilandai','','1','20150101000000','1','20150601000000','1');

-- grow the file past 460,800 bytes
CREATE TABLE t_scratch(b BLOB);
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 120)
INSERT INTO t_scratch SELECT zeroblob(4000) FROM n;
DROP TABLE t_scratch;
