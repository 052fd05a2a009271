/*
 * Seeds and reads a three-level region lookup in SQLite: provinces, the cities under each
 * province, and the districts or counties under each city. insertCityData runs fixed INSERT
 * statements on the database handle it is given. It writes 336 rows into t_city and 35 into
 * t_province, and each city row names its parent by a six-digit province code in its last value.
 * The three instance getters read the data back through the inherited select call. getProvinceList
 * reads every province, getCityList reads the cities whose province column matches a code, and
 * getAreaList does the same for the areas of one city. Each getter returns a non-null list and
 * closes its cursor in a finally block.
 */
package com.alnevio.online.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnevio.online.domain.Area;
import com.alnevio.online.domain.City;
import com.alnevio.online.domain.Province;

import java.util.ArrayList;

/**
 * 省市区的Sqlite帮助类
 * 
 */
public class CitySqLiteHelper extends BaseSqLiteHelper {
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public CitySqLiteHelper(Context context) {
		// Passes the context straight to BaseSqLiteHelper. The instance getters below depend on
		// that base class for select, while the static insertCityData ignores any instance and
		// works only on the handle it receives.
		super(context);
	}

	/**
	 * 初始化城市和省份的信息
	 * 
	 * @param sqLiteDatabase
	 *            SqLite数据库对象
	 * @throws Exception
	 */
	protected static void insertCityData(SQLiteDatabase sqLiteDatabase)
			throws Exception {
		// Each t_city row is written positionally as (row id, city code, city name, parent
		// province code) with no column list, so the table's column order must match these four
		// values. Names are inline string literals, so a name containing a single quote would need
		// the quote doubled. Cities are inserted before their provinces, which works only if
		// t_city does not enforce a foreign key on the parent code at insert time. Ids start at 5
		// here: rows 5 to 15 carry codes 130100 to 131100, all under parent 130000.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (5,'130100','石家庄市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (6,'130200','唐山市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (7,'130300','秦皇岛市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (8,'130400','邯郸市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (9,'130500','邢台市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (10,'130600','保定市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (11,'130700','张家口市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (12,'130800','承德市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (13,'130900','沧州市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (14,'131000','廊坊市','130000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (15,'131100','衡水市','130000')");

		// Parent 140000, ids 16 to 26, eleven rows with codes 140100 to 141100 in steps of 100.
		// Throughout this method a city code shares its first two digits with its parent, as
		// 140700 does with 140000. getCityList does not rely on that prefix; it matches only on
		// the stored parent column.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (16,'140100','太原市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (17,'140200','大同市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (18,'140300','阳泉市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (19,'140400','长治市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (20,'140500','晋城市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (21,'140600','朔州市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (22,'140700','晋中市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (23,'140800','运城市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (24,'140900','忻州市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (25,'141000','临汾市','140000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (26,'141100','吕梁市','140000')");

		// Parent 150000, ids 27 to 38. After 150900 the codes jump to 152200, 152500 and 152900.
		// The middle digits of a code are therefore not a running index and cannot be derived from
		// the row id.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (27,'150100','呼和浩特市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (28,'150200','包头市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (29,'150300','乌海市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (30,'150400','赤峰市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (31,'150500','通辽市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (32,'150600','鄂尔多斯市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (33,'150700','呼伦贝尔市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (34,'150800','巴彦淖尔市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (35,'150900','乌兰察布市','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (36,'152200','兴安盟','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (37,'152500','锡林郭勒盟','150000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (38,'152900','阿拉善盟','150000')");

		// Parent 210000, ids 39 to 52, fourteen rows with contiguous codes 210100 to 211400. Row
		// ids keep rising by one across block boundaries, so 38 is followed directly by 39.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (39,'210100','沈阳市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (40,'210200','大连市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (41,'210300','鞍山市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (42,'210400','抚顺市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (43,'210500','本溪市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (44,'210600','丹东市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (45,'210700','锦州市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (46,'210800','营口市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (47,'210900','阜新市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (48,'211000','辽阳市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (49,'211100','盘锦市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (50,'211200','铁岭市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (51,'211300','朝阳市','210000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (52,'211400','葫芦岛市','210000')");

		// Parent 220000, ids 53 to 61. The last row uses 222400, an out-of-sequence code that
		// still keeps the province prefix 22.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (53,'220100','长春市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (54,'220200','吉林市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (55,'220300','四平市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (56,'220400','辽源市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (57,'220500','通化市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (58,'220600','白山市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (59,'220700','松原市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (60,'220800','白城市','220000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (61,'222400','延边朝鲜族自治州','220000')");

		// Parent 230000, ids 62 to 74, thirteen rows ending with code 232700.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (62,'230100','哈尔滨市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (63,'230200','齐齐哈尔市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (64,'230300','鸡西市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (65,'230400','鹤岗市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (66,'230500','双鸭山市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (67,'230600','大庆市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (68,'230700','伊春市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (69,'230800','佳木斯市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (70,'230900','七台河市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (71,'231000','牡丹江市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (72,'231100','黑河市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (73,'231200','绥化市','230000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (74,'232700','大兴安岭地区','230000')");

		// Parent 320000 begins at id 77. Ids 75 and 76 are not written by this method, so the id
		// sequence has a gap and counting rows does not give the highest id. Codes run 320100 to
		// 321300 for ids 77 to 89.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (77,'320100','南京市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (78,'320200','无锡市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (79,'320300','徐州市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (80,'320400','常州市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (81,'320500','苏州市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (82,'320600','南通市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (83,'320700','连云港市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (84,'320800','淮安市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (85,'320900','盐城市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (86,'321000','扬州市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (87,'321100','镇江市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (88,'321200','泰州市','320000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (89,'321300','宿迁市','320000')");
		// Parent 330000 follows with no blank separator: ids 90 to 100, codes 330100 to 331100.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (90,'330100','杭州市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (91,'330200','宁波市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (92,'330300','温州市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (93,'330400','嘉兴市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (94,'330500','湖州市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (95,'330600','绍兴市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (96,'330700','金华市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (97,'330800','衢州市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (98,'330900','舟山市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (99,'331000','台州市','330000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (100,'331100','丽水市','330000')");

		// Parent 340000, ids 101 to 117, seventeen rows. Code 340900 is not used, so 340800 is
		// followed by 341000.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (101,'340100','合肥市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (102,'340200','芜湖市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (103,'340300','蚌埠市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (104,'340400','淮南市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (105,'340500','马鞍山市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (106,'340600','淮北市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (107,'340700','铜陵市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (108,'340800','安庆市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (109,'341000','黄山市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (110,'341100','滁州市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (111,'341200','阜阳市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (112,'341300','宿州市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (113,'341400','巢湖市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (114,'341500','六安市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (115,'341600','亳州市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (116,'341700','池州市','340000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (117,'341800','宣城市','340000')");

		// Parent 350000, ids 118 to 126, nine rows with codes 350100 to 350900.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (118,'350100','福州市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (119,'350200','厦门市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (120,'350300','莆田市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (121,'350400','三明市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (122,'350500','泉州市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (123,'350600','漳州市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (124,'350700','南平市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (125,'350800','龙岩市','350000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (126,'350900','宁德市','350000')");

		// Parent 360000, ids 127 to 137, eleven rows with codes 360100 to 361100.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (127,'360100','南昌市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (128,'360200','景德镇市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (129,'360300','萍乡市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (130,'360400','九江市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (131,'360500','新余市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (132,'360600','鹰潭市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (133,'360700','赣州市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (134,'360800','吉安市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (135,'360900','宜春市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (136,'361000','抚州市','360000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (137,'361100','上饶市','360000')");

		// Parent 370000, ids 138 to 154, seventeen rows ending at code 371700.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (138,'370100','济南市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (139,'370200','青岛市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (140,'370300','淄博市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (141,'370400','枣庄市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (142,'370500','东营市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (143,'370600','烟台市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (144,'370700','潍坊市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (145,'370800','济宁市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (146,'370900','泰安市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (147,'371000','威海市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (148,'371100','日照市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (149,'371200','莱芜市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (150,'371300','临沂市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (151,'371400','德州市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (152,'371500','聊城市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (153,'371600','滨州市','370000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (154,'371700','荷泽市','370000')");

		// Parent 410000, ids 155 to 171, seventeen contiguous codes 410100 to 411700.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (155,'410100','郑州市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (156,'410200','开封市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (157,'410300','洛阳市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (158,'410400','平顶山市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (159,'410500','安阳市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (160,'410600','鹤壁市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (161,'410700','新乡市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (162,'410800','焦作市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (163,'410900','濮阳市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (164,'411000','许昌市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (165,'411100','漯河市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (166,'411200','三门峡市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (167,'411300','南阳市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (168,'411400','商丘市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (169,'411500','信阳市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (170,'411600','周口市','410000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (171,'411700','驻马店市','410000')");

		// Parent 420000, ids 172 to 185. Code 420400 is not used, so id 175 carries 420500.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (172,'420100','武汉市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (173,'420200','黄石市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (174,'420300','十堰市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (175,'420500','宜昌市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (176,'420600','襄樊市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (177,'420700','鄂州市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (178,'420800','荆门市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (179,'420900','孝感市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (180,'421000','荆州市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (181,'421100','黄冈市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (182,'421200','咸宁市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (183,'421300','随州市','420000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (184,'422800','恩施土家族苗族自治州','420000')");
		// This row and the rows with codes 469000 and 659000 hold a grouping entry rather than a
		// single named city. They are still stored and returned exactly like any other city row.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (185,'429000','省直辖行政单位','420000')");

		// Parent 430000, ids 186 to 199, fourteen rows, the last with code 433100.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (186,'430100','长沙市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (187,'430200','株洲市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (188,'430300','湘潭市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (189,'430400','衡阳市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (190,'430500','邵阳市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (191,'430600','岳阳市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (192,'430700','常德市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (193,'430800','张家界市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (194,'430900','益阳市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (195,'431000','郴州市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (196,'431100','永州市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (197,'431200','怀化市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (198,'431300','娄底市','430000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (199,'433100','湘西土家族苗族自治州','430000')");

		// Parent 440000, ids 200 to 220, twenty-one rows. Together with 510000 this is the largest
		// block. Codes skip from 440900 to 441200 and from 442000 to 445100.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (200,'440100','广州市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (201,'440200','韶关市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (202,'440300','深圳市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (203,'440400','珠海市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (204,'440500','汕头市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (205,'440600','佛山市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (206,'440700','江门市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (207,'440800','湛江市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (208,'440900','茂名市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (209,'441200','肇庆市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (210,'441300','惠州市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (211,'441400','梅州市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (212,'441500','汕尾市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (213,'441600','河源市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (214,'441700','阳江市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (215,'441800','清远市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (216,'441900','东莞市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (217,'442000','中山市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (218,'445100','潮州市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (219,'445200','揭阳市','440000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (220,'445300','云浮市','440000')");

		// Parent 450000, ids 221 to 234, fourteen contiguous codes 450100 to 451400.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (221,'450100','南宁市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (222,'450200','柳州市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (223,'450300','桂林市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (224,'450400','梧州市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (225,'450500','北海市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (226,'450600','防城港市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (227,'450700','钦州市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (228,'450800','贵港市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (229,'450900','玉林市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (230,'451000','百色市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (231,'451100','贺州市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (232,'451200','河池市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (233,'451300','来宾市','450000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (234,'451400','崇左市','450000')");

		// Parent 460000 has only three rows, ids 235 to 237, and the third is the grouping entry
		// under code 469000.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (235,'460100','海口市','460000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (236,'460200','三亚市','460000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (237,'469000','省直辖县级行政单位','460000')");

		// Parent 510000 starts at id 241. Ids 238 to 240 are not written, which is the second gap
		// in the id sequence. Codes skip 510200 and 511200, and the block ends with three codes
		// from 513200 to 513400.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (241,'510100','成都市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (242,'510300','自贡市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (243,'510400','攀枝花市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (244,'510500','泸州市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (245,'510600','德阳市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (246,'510700','绵阳市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (247,'510800','广元市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (248,'510900','遂宁市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (249,'511000','内江市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (250,'511100','乐山市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (251,'511300','南充市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (252,'511400','眉山市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (253,'511500','宜宾市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (254,'511600','广安市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (255,'511700','达州市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (256,'511800','雅安市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (257,'511900','巴中市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (258,'512000','资阳市','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (259,'513200','阿坝藏族羌族自治州','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (260,'513300','甘孜藏族自治州','510000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (261,'513400','凉山彝族自治州','510000')");

		// Parent 520000, ids 262 to 270. After 520400 the codes jump to the range 522200 to
		// 522700.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (262,'520100','贵阳市','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (263,'520200','六盘水市','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (264,'520300','遵义市','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (265,'520400','安顺市','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (266,'522200','铜仁地区','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (267,'522300','黔西南布依族苗族自治州','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (268,'522400','毕节地区','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (269,'522600','黔东南苗族侗族自治州','520000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (270,'522700','黔南布依族苗族自治州','520000')");

		// Parent 530000, ids 271 to 286, sixteen rows. Code 530200 is not used, and the codes
		// after 530900 start at 532300.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (271,'530100','昆明市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (272,'530300','曲靖市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (273,'530400','玉溪市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (274,'530500','保山市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (275,'530600','昭通市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (276,'530700','丽江市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (277,'530800','思茅市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (278,'530900','临沧市','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (279,'532300','楚雄彝族自治州','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (280,'532500','红河哈尼族彝族自治州','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (281,'532600','文山壮族苗族自治州','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (282,'532800','西双版纳傣族自治州','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (283,'532900','大理白族自治州','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (284,'533100','德宏傣族景颇族自治州','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (285,'533300','怒江傈僳族自治州','530000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (286,'533400','迪庆藏族自治州','530000')");

		// Parent 540000, ids 287 to 293. All but the first row use codes from 542100 to 542600.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (287,'540100','拉萨市','540000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (288,'542100','昌都地区','540000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (289,'542200','山南地区','540000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (290,'542300','日喀则地区','540000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (291,'542400','那曲地区','540000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (292,'542500','阿里地区','540000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (293,'542600','林芝地区','540000')");

		// Parent 610000, ids 294 to 303, ten rows with contiguous codes 610100 to 611000.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (294,'610100','西安市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (295,'610200','铜川市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (296,'610300','宝鸡市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (297,'610400','咸阳市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (298,'610500','渭南市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (299,'610600','延安市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (300,'610700','汉中市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (301,'610800','榆林市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (302,'610900','安康市','610000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (303,'611000','商洛市','610000')");

		// Parent 620000, ids 304 to 317, fourteen rows. The last two use 622900 and 623000.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (304,'620100','兰州市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (305,'620200','嘉峪关市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (306,'620300','金昌市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (307,'620400','白银市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (308,'620500','天水市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (309,'620600','武威市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (310,'620700','张掖市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (311,'620800','平凉市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (312,'620900','酒泉市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (313,'621000','庆阳市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (314,'621100','定西市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (315,'621200','陇南市','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (316,'622900','临夏回族自治州','620000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (317,'623000','甘南藏族自治州','620000')");

		// Parent 630000, ids 318 to 325. Only the first code, 630100, lies in the 6301 range.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (318,'630100','西宁市','630000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (319,'632100','海东地区','630000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (320,'632200','海北藏族自治州','630000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (321,'632300','黄南藏族自治州','630000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (322,'632500','海南藏族自治州','630000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (323,'632600','果洛藏族自治州','630000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (324,'632700','玉树藏族自治州','630000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (325,'632800','海西蒙古族藏族自治州','630000')");

		// Parent 640000, five rows, ids 326 to 330, codes 640100 to 640500.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (326,'640100','银川市','640000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (327,'640200','石嘴山市','640000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (328,'640300','吴忠市','640000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (329,'640400','固原市','640000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (330,'640500','中卫市','640000')");

		// Parent 650000, ids 331 to 345, the last city rows. Id 345 is the highest city id written
		// here, although only 336 city rows exist because of the two gaps.
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (331,'650100','乌鲁木齐市','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (332,'650200','克拉玛依市','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (333,'652100','吐鲁番地区','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (334,'652200','哈密地区','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (335,'652300','昌吉回族自治州','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (336,'652700','博尔塔拉蒙古自治州','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (337,'652800','巴音郭楞蒙古自治州','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (338,'652900','阿克苏地区','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (339,'653000','克孜勒苏柯尔克孜自治州','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (340,'653100','喀什地区','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (341,'653200','和田地区','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (342,'654000','伊犁哈萨克自治州','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (343,'654200','塔城地区','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (344,'654300','阿勒泰地区','650000')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_city VALUES (345,'659000','省直辖行政单位','650000')");

		// 省份数据
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (1,'110000','北京市')");
		// Province rows, including the 110000 row just above, are three positional values (row id,
		// province code, name), with ids 1 to 35 and no gaps. Every parent code used by the city
		// rows above is one of these codes. Eight codes get no t_city rows from this method:
		// 110000, 120000, 310000, 500000, 710000, 810000, 820000 and 830000. When t_city holds
		// only these rows, getCityList returns an empty list for any of them.
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (2,'120000','天津市')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (3,'130000','河北省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (4,'140000','山西省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (5,'150000','内蒙古自治区')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (6,'210000','辽宁省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (7,'220000','吉林省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (8,'230000','黑龙江省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (9,'310000','上海市')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (10,'320000','江苏省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (11,'330000','浙江省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (12,'340000','安徽省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (13,'350000','福建省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (14,'360000','江西省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (15,'370000','山东省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (16,'410000','河南省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (17,'420000','湖北省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (18,'430000','湖南省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (19,'440000','广东省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (20,'450000','广西壮族自治区')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (21,'460000','海南省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (22,'500000','重庆市')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (23,'510000','四川省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (24,'520000','贵州省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (25,'530000','云南省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (26,'540000','西藏自治区')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (27,'610000','陕西省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (28,'620000','甘肃省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (29,'630000','青海省')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (30,'640000','宁夏回族自治区')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (31,'650000','新疆维吾尔自治区')");
		// Code 710000 and the two rows after it are ordinary province rows with no cities
		// inserted. The query methods treat them like any other province.
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (32,'710000','台湾')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (33,'810000','香港特别行政区')");
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (34,'820000','澳门特别行政区')");
		// Id 35, code 830000, is the last statement. Each execSQL runs on its own, so if any
		// statement throws, the method stops there and the exception propagates to the caller. The
		// rows already executed stay in place unless the caller wrapped this call in a transaction
		// that it does not commit. A normal return means all 371 statements succeeded.
		sqLiteDatabase
				.execSQL("INSERT INTO t_province VALUES (35,'830000','其他')");
	}

	/**
	 * 获得区或者县的地址列表
	 *
	 * @param cityId
	 *            城市的编号
	 * @return 该城市下的区或者县的列表
	 */
	public ArrayList<Area> getAreaList(String cityId) {
		// Declared outside the try so that the finally block can close the cursor, whichever path
		// the method leaves by.
		Cursor cursor = null;
		// Created before the query so that every exit, including the catch, returns a non-null
		// list. Callers get an empty list, never null.
		ArrayList<Area> areaList = new ArrayList<Area>();
		try {
			// The filter applies LIKE to t_city_id, with cityId bound as the pattern. A pattern
			// with no wildcard matches only equal text, ignoring ASCII case, so '130100' matches
			// only '130100'. A '%' or '_' inside cityId would act as a wildcard and widen the
			// match. No ordering is passed, so SQL promises no particular row order.
			cursor = select("t_area", null, "t_city_id like ?",
					new String[] { cityId }, null, null, null);
			// A fresh cursor sits before the first row, so moveToNext visits each row exactly
			// once. An empty result skips the loop and returns an empty list.
			while (cursor.moveToNext()) {
				Area area = new Area();
				// getColumnIndex returns -1 when the result has no column of that name.
				// getString(-1) then throws, and the catch returns the areas collected up to that
				// point.
				area.setAreaId(cursor.getString(cursor
						.getColumnIndex("t_area_id")));
				area.setAreaName(cursor.getString(cursor
						.getColumnIndex("t_area_name")));
				// fatherId is set from the argument as passed, not read from the row. With a
				// wildcard pattern, every area in the list would carry the pattern string instead
				// of its own city code.
				area.setFatherId(cityId);
				areaList.add(area);
			}
		} catch (Exception e) {
			// Any exception returns the partial list: a null cursor from select, a bad column
			// index, or a database error. The finally block still runs before the return
			// completes, so the cursor is closed. The exception is dropped, so an empty list can
			// mean either no matching areas or a failure.
			return areaList;
		} finally {
			// The null check covers a failure inside select before any cursor was assigned. The
			// isClosed check avoids closing a cursor a second time.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Normal exit after every row has been read. This return and the one in the catch hand
		// back the same list object.
		return areaList;
	}

	/**
	 * 获得城市的列表
	 *
	 * @param provinceId
	 *            省份的编号
	 * @return 城市的列表
	 */
	public ArrayList<City> getCityList(String provinceId) {
		// Kept outside the try for the same reason as in getAreaList: finally needs it on every
		// exit path.
		Cursor cursor = null;
		// Always returned, whether empty, partial or complete, so callers never receive null.
		ArrayList<City> cityList = new ArrayList<City>();
		try {
			// Matches the t_province_id column against provinceId using LIKE, with the same
			// wildcard and case rules as getAreaList. If that column holds the fourth value of
			// each t_city insert, '130000' returns the eleven rows with ids 5 to 15, and '110000'
			// returns none.
			cursor = select("t_city", null, "t_province_id like ?",
					new String[] { provinceId }, null, null, null);
			// Each iteration builds a new City, so no object is shared between list entries.
			while (cursor.moveToNext()) {
				City city = new City();
				// Only the two named columns are read, and any other column in the result is
				// ignored. If either name is absent, getString throws, the loop ends through the
				// catch, and the cities already added are returned.
				city.setCityId(cursor.getString(cursor
						.getColumnIndex("t_city_id")));
				city.setCityName(cursor.getString(cursor
						.getColumnIndex("t_city_name")));
				// As in getAreaList, the parent id is the caller's argument rather than a value
				// read from the row.
				city.setFatherId(provinceId);
				cityList.add(city);
			}
		} catch (Exception e) {
			// Returns the cities added before the failure, possibly none. The finally block still
			// closes the cursor, and the exception is not reported.
			return cityList;
		} finally {
			// Closes the cursor only if select returned one and it is still open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Reached only when the loop finished without an exception.
		return cityList;
	}

	/**
	 * 获得省份的列表
	 *
	 * @return 省份的列表
	 */
	public ArrayList<Province> getProvinceList() {
		// Held outside the try so that finally can release it on every exit path.
		Cursor cursor = null;
		// Non-null on every return path. An empty list covers both an empty table and a failure
		// before the first row.
		ArrayList<Province> provinceList = new ArrayList<Province>();
		try {
			// No selection, arguments or ordering, so every t_province row is read in whatever
			// order SQLite returns. With only the data from insertCityData, that is 35 provinces,
			// ids 1 to 35. Their t_province_id values can be passed to getCityList.
			cursor = select("t_province", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Province province = new Province();
				// Only the code and the name are copied. Unlike City and Area, Province gets no
				// father id because it is the top level.
				province.setProvinceId(cursor.getString(cursor
						.getColumnIndex("t_province_id")));
				province.setProvinceName(cursor.getString(cursor
						.getColumnIndex("t_province_name")));
				// Rows are added in cursor order, so the list order follows the query's
				// unspecified order.
				provinceList.add(province);
			}
		} catch (Exception e) {
			// A failure partway through returns the provinces read so far, and the exception is
			// discarded.
			return provinceList;
		} finally {
			// Same guard as in the other getters: close only a cursor that exists and is still
			// open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Normal completion after all province rows have been read.
		return provinceList;
	}
}
