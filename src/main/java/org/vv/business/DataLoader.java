/*
 * Reads recipe data from XML files in the app's assets, and keeps a list of favorite foods in
 * favorite.xml in the app's private files directory. Each asset reader parses its file again on
 * every call, finds elements by tag name or XPath, and builds Catelog, SubCatelog, Food, Menu and
 * Step objects from their attributes. When ChineseCode.isTW() is true, display text passes through
 * ChineseCode.toLong first. The favorite methods share favorite.xml: getAllFavorites reads it,
 * while addFavorite and removeFavorite parse it, edit the DOM and write it back through saveToXML.
 * Parse errors are printed and turned into null or empty results instead of being thrown.
 */
package org.vv.business;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.vv.vo.Catelog;
import org.vv.vo.Favorite;
import org.vv.vo.Food;
import org.vv.vo.Menu;
import org.vv.vo.Step;
import org.vv.vo.SubCatelog;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no fields, so no state carries over between calls; every method takes the Context that it
 * opens assets or private files through.
 */
public class DataLoader {

	/**
	 * Returns one Favorite per food element in favorite.xml, in document order; a missing or
	 * unparseable file gives an empty list. DOM getAttribute returns an empty string for an absent
	 * attribute, so a food element with no catelogId still yields a Favorite whose catelogId is
	 * empty.
	 */
	public ArrayList<Favorite> getAllFavorites(Context context){
		ArrayList<Favorite> favoriteList = new ArrayList<Favorite>();
		// The same file name is built separately in all three favorite methods, so renaming the
		// file means changing each of them.
		File favoriteFile=new File(context.getFilesDir(), "favorite.xml");
		if (favoriteFile.exists()) {
			Document document = null;
			try {
				document = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().parse(favoriteFile);
			} catch (DOMException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			// A file that cannot be parsed holds no favorites to read.
			if (document == null) {
				return favoriteList;
			}
			Element root = document.getDocumentElement();
			// getElementsByTagName searches all descendants of the root, not only its direct
			// children, and returns matches in document order.
			NodeList foodFavoriteNodes = root.getElementsByTagName("food");
			Element foodFavoriteElement = null;
			for (int i=0; i<foodFavoriteNodes.getLength(); i++) {
				foodFavoriteElement = (Element)foodFavoriteNodes.item(i);
				// The attribute names read here (id, name, imglogo, catelogId, subCatelogId) are
				// the ones addFavorite writes, with imglogo carrying the food's image.
				Food food=new Food(foodFavoriteElement.getAttribute("id"), foodFavoriteElement.getAttribute("name"), foodFavoriteElement.getAttribute("imglogo"));
				Favorite favorite = new Favorite(food, foodFavoriteElement.getAttribute("catelogId"), foodFavoriteElement.getAttribute("subCatelogId"));
				favoriteList.add(favorite);
			}
		}
		return favoriteList;
	}
	
	/**
	 * Removes entries whose id attribute equals the favorite's food id, then rewrites the whole
	 * file, even when no entry matched. Nothing happens if the file is missing or cannot be
	 * parsed.
	 */
	public void removeFavorite(Context context, Favorite favorite){
		File favoriteFile=new File(context.getFilesDir(), "favorite.xml");
		if (!favoriteFile.exists()) {
			return;
		}else{
			Document document = null;
			try {
				document = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().parse(favoriteFile);
			} catch (DOMException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			// A file that cannot be parsed holds nothing to remove.
			if (document == null) {
				return;
			}
			Element root = document.getDocumentElement();
			NodeList foodFavoriteNodes = root.getElementsByTagName("food");
			Element foodFavoriteElement = null;
			for (int i=0; i<foodFavoriteNodes.getLength(); i++) {
				foodFavoriteElement = (Element)foodFavoriteNodes.item(i);
				// Matching uses only the food id, compared as an exact string; catelogId and
				// subCatelogId play no part, so entries with equal food ids count as the same
				// favorite.
				if (foodFavoriteElement.getAttribute("id").equals(favorite.getFood().getId())) {
					root.removeChild(foodFavoriteElement);
				}
			}
			// The edited DOM exists only in memory until this call writes it back to the same
			// file.
			saveToXML(document, favoriteFile);
		}
	}
	
	/**
	 * Appends a food element for the favorite unless one with the same food id is already present,
	 * first building an empty root element when the file does not exist. Example: adding id "12"
	 * when the file holds ids "3" and "12" returns at the duplicate check without writing, while
	 * adding id "7" appends a third element and saves.
	 */
	public void addFavorite(Context context, Favorite favorite){
		File favoriteFile=new File(context.getFilesDir(), "favorite.xml");
		Document document = null;
		Element root = null;
		try {
			if (favoriteFile.exists()) {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(favoriteFile);
				root = document.getDocumentElement();
				// A parsed document without a document element gets a fresh root, so the append
				// below always has a parent.
				if (root == null) {
					root = document.createElement("root");
					document.appendChild(root);
				}
			}else{
				document=DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				root = document.createElement("root");
				document.appendChild(root);
			}	
		} catch (DOMException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// A file that cannot be parsed is deleted, and the call again builds a fresh document.
		if (root == null && favoriteFile.delete()) {
			addFavorite(context, favorite);
			return;
		}
		// A food element with the same id anywhere under the root makes the call return without
		// touching the file.
		NodeList foodNodes=root.getElementsByTagName("food");
		for (int i=0; i<foodNodes.getLength(); i++) {
			if (((Element)foodNodes.item(i)).getAttribute("id").equals(favorite.getFood().getId())) {
				return;
			}
		}
		// These attribute names are the ones getAllFavorites reads back; renaming one here needs
		// the same change there.
		Element foodElement = document.createElement("food");
		foodElement.setAttribute("id", favorite.getFood().getId());
		foodElement.setAttribute("name", favorite.getFood().getName());
		foodElement.setAttribute("imglogo", favorite.getFood().getImg());
		foodElement.setAttribute("catelogId", favorite.getCatelogId());
		foodElement.setAttribute("subCatelogId", favorite.getSubCatelogId());
		root.appendChild(foodElement);
		saveToXML(document, favoriteFile);
	}

	/**
	 * Serializes the whole document into the file as UTF-8, indented by two spaces. Errors are
	 * printed and not rethrown, so callers cannot tell whether the write succeeded.
	 */
	private void saveToXML(Document document, File file){
		TransformerFactory tf= TransformerFactory.newInstance();
		Transformer transformer = null;		
		BufferedWriter bufferedWriter=null;
		try {
			transformer = tf.newTransformer();
			// This key belongs to Xalan-style transformers. A transformer that does not recognize
			// it throws IllegalArgumentException, which the catch below prints, and the rest of
			// the save is skipped.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(document);
			// Opened for appending, so the file is not emptied before the transform writes it.
			bufferedWriter=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
			// The transform writes to the file named by this StreamResult.
			StreamResult result = new StreamResult(file);
			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			if (bufferedWriter!=null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 给出食物Id载入该食物的完整数据，制作方法等
	 */
	public Menu loadMenu(Context c, String menuPath, String foodId) {
		Document document = null;
		try {
			// The asset path is "menu/" plus menuPath plus ".xml", so a menuPath of "cake" reads
			// menu/cake.xml. A missing asset throws IOException here and the method returns null.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(c.getAssets().open("menu/" + menuPath + ".xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return null;
		}
		XPathFactory xFactory = XPathFactory.newInstance();
		XPath xPath = xFactory.newXPath();
		Element cakeElement = null;
		try {
			// The expression is evaluated from the document node, so root names the document
			// element. NODE returns the first cake whose id attribute matches, in document order.
			cakeElement = (Element)xPath.evaluate("root/cake[@id='"+foodId+"']", document, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		String img = cakeElement.getAttribute("img");
		String title = cakeElement.getAttribute("title");
		String id = cakeElement.getAttribute("id");
		Menu menu = new Menu(id, title, img);
		// Only the first menu element inside the cake supplies the content, and getTextContent
		// joins the text of all its descendants.
		String menuContent = cakeElement.getElementsByTagName("menu").item(0).getTextContent();
		menu.setContent(menuContent);
		
		NodeList stepElements = cakeElement.getElementsByTagName("step");
		// The list is sized to the step count in advance, and steps keep document order.
		ArrayList<Step> stepList = new ArrayList<Step>(stepElements.getLength());
		// In traditional mode only the step text goes through toLong here; the title, id and
		// images keep their stored values.
		if (ChineseCode.isTW()) {
			for (int i=0; i<stepElements.getLength(); i++) {
				Element stepElement = (Element)stepElements.item(i);
				String content = ChineseCode.toLong(stepElement.getAttribute("c"));
				String stepId = stepElement.getAttribute("id");
				String stepImg = stepElement.getAttribute("img");
				Step step = new Step(stepId, content, stepImg);
				stepList.add(step);
			}
		}else {
			for (int i=0; i<stepElements.getLength(); i++) {
				Element stepElement = (Element)stepElements.item(i);
				String content = stepElement.getAttribute("c");
				String stepId = stepElement.getAttribute("id");
				String stepImg = stepElement.getAttribute("img");
				Step step = new Step(stepId, content, stepImg);
				stepList.add(step);
			}
		}
		menu.setSteps(stepList);
		return menu;
	}
	
	/**
	 * 给出食物所在文件，就可以载入该文件中所有食物的详细list，制作方法等
	 */
	public ArrayList<Menu> loadMenus(Context c, String menuPath) {
		// Builds a full Menu, with content and steps, for every cake element in the file, in
		// document order. A file that cannot be opened or parsed gives null, not an empty list, so
		// callers must check for null.
		ArrayList<Menu> menus = new ArrayList<Menu>();
		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(c.getAssets().open("menu/" + menuPath + ".xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return null;
		}
		Element root = document.getDocumentElement();
		NodeList cakeElements = root.getElementsByTagName("cake");
		Element cakeElement = null;
		int length = cakeElements.getLength();
		String img = null;
		String id = null;
		String title = null;
		// The two branches differ only in passing the title and step text through toLong, so a
		// change to one loop must be repeated in the other.
		if (ChineseCode.isTW()) {
			for (int i=0; i<length; i++) {
				cakeElement = (Element)cakeElements.item(i);
				img = cakeElement.getAttribute("img");
				title = ChineseCode.toLong(cakeElement.getAttribute("title"));
				id = cakeElement.getAttribute("id");
				Menu menu = new Menu(id, title, img);
				String menuContent = cakeElement.getElementsByTagName("menu").item(0).getTextContent();
				menu.setContent(menuContent);
				// Searching from cakeElement and not from the root keeps each menu's steps apart
				// from those of the other cakes.
				NodeList stepElements = cakeElement.getElementsByTagName("step");
				ArrayList<Step> stepList = new ArrayList<Step>(stepElements.getLength());
				for (int j=0; j<stepElements.getLength(); j++) {
					Element stepElement = (Element)stepElements.item(j);
					String content = ChineseCode.toLong(stepElement.getAttribute("c"));
					String stepId = stepElement.getAttribute("id");
					String stepImg = stepElement.getAttribute("img");
					Step step = new Step(stepId, content, stepImg);
					stepList.add(step);
				}
				menu.setSteps(stepList);
				menus.add(menu);
			}
		}else {
			for (int i=0; i<length; i++) {
				cakeElement = (Element)cakeElements.item(i);
				img = cakeElement.getAttribute("img");
				title = cakeElement.getAttribute("title");
				id = cakeElement.getAttribute("id");
				Menu menu = new Menu(id, title, img);
				String menuContent = cakeElement.getElementsByTagName("menu").item(0).getTextContent();
				menu.setContent(menuContent);
				NodeList stepElements = cakeElement.getElementsByTagName("step");
				ArrayList<Step> stepList = new ArrayList<Step>(stepElements.getLength());
				for (int j=0; j<stepElements.getLength(); j++) {
					Element stepElement = (Element)stepElements.item(j);
					String content = stepElement.getAttribute("c");
					String stepId = stepElement.getAttribute("id");
					String stepImg = stepElement.getAttribute("img");
					Step step = new Step(stepId, content, stepImg);
					stepList.add(step);
				}
				menu.setSteps(stepList);
				menus.add(menu);
			}
		}
		return menus;
	}
	
	/**
	 * 给出食物所在文件和食物的数量，载入该文件中前几个食物
	 */
	public ArrayList<Menu> loadRandomMenu(Context c, int count, String menuPath) {
		// Takes the first count cake elements in document order, not a random choice, and fills
		// only id, title and image; no content or steps are loaded.
		ArrayList<Menu> menus = new ArrayList<Menu>();
		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(c.getAssets().open("menu/" + menuPath + ".xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return null;
		}
		Element root = document.getDocumentElement();
		NodeList cakeElements = root.getElementsByTagName("cake");
		Element cakeElement = null;
		int length = cakeElements.getLength();
		// count is clamped to the number of cakes: with 10 cakes, a count of 4 reads items 0 to 3
		// and a count of 20 reads all 10. A count of zero or less leaves the list empty.
		if (length<count) {
			count=length;
		}
		String img = null;
		String id = null;
		String title = null;
		if (ChineseCode.isTW()) {
			for (int i=0; i<count; i++) {
				cakeElement = (Element)cakeElements.item(i);
				img = cakeElement.getAttribute("img");
				title = ChineseCode.toLong(cakeElement.getAttribute("title"));
				id = cakeElement.getAttribute("id");
				Menu menu = new Menu(id, title, img);
				menus.add(menu);
			}
		}else{
			for (int i=0; i<count; i++) {
				cakeElement = (Element)cakeElements.item(i);
				img = cakeElement.getAttribute("img");
				title = cakeElement.getAttribute("title");
				id = cakeElement.getAttribute("id");
				Menu menu = new Menu(id, title, img);
				menus.add(menu);
			}
		}
		return menus;
	}
	
	/**
	 * 给出分类id，子分类id，食物Id，载入该食物的完整数据
	 */
	public Food loadFood(Context c, String catelogId, String subCatelogId, String foodId) {
		// Looks a food up in index.xml by its chain of ids through the c, s and f elements and
		// returns its name, image and intro text. It returns null when the asset cannot be parsed.
		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(c.getAssets().open("index.xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return null;
		}
		XPathFactory xFactory = XPathFactory.newInstance();
		XPath xPath = xFactory.newXPath();
		Element foodElement = null;
		try {
			// Each id is placed inside single quotes, so catelogId "1", subCatelogId "2" and
			// foodId "5" give root/c[@id='1']/s[@id='2']/f[@id='5']. Only the first match is used.
			foodElement = (Element)xPath.evaluate("root/c[@id='"+catelogId+"']/s[@id='"+subCatelogId+"']/f[@id='"+foodId+"']", document, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		String id = foodElement.getAttribute("id");
		String img = foodElement.getAttribute("img");
		String name = null;
		String intro = null;
		if (ChineseCode.isTW()) {
			name = ChineseCode.toLong(foodElement.getAttribute("name"));
			// The intro is the whole text content of the f element, including any text inside its
			// child elements.
			intro = ChineseCode.toLong(foodElement.getTextContent());
		}else{
			name = foodElement.getAttribute("name");
			intro = foodElement.getTextContent();
		}
		Food food = new Food(id, name, img);
		food.setIntro(intro);
		return food;
	}

	/**
	 * 给出分类Id和子分类Id，就可以载入该分类下的食物列表
	 */
	public ArrayList<Food> loadFoods(Context c, String catelogId, String subCatelogId) {
		// Lists every f element under the matched s element, with id, name and image; unlike
		// loadFood, no intro is set. A document that cannot be parsed gives an empty list, not
		// null.
		ArrayList<Food> foodList = new ArrayList<Food>();
		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(c.getAssets().open("index.xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return foodList;
		}
		XPathFactory xFactory = XPathFactory.newInstance();
		XPath xPath = xFactory.newXPath();
		Element subCatelogElement = null;
		try {
			subCatelogElement = (Element)xPath.evaluate("root/c[@id='"+catelogId+"']/s[@id='"+subCatelogId+"']", document, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		// f elements are gathered at any depth below the s element, in document order.
		NodeList nodeList = subCatelogElement.getElementsByTagName("f");
		int length = nodeList.getLength();
		Element foodElement = null;
		String id = null;
		String img = null;
		String name = null;
		if (ChineseCode.isTW()) {
			for (int i=0; i<length; i++) {
				foodElement = (Element)nodeList.item(i);
				id = foodElement.getAttribute("id");
				img = foodElement.getAttribute("img");
				name = ChineseCode.toLong(foodElement.getAttribute("name"));
				Food food = new Food(id, name, img);
				foodList.add(food);
			}
		}else {
			for (int i=0; i<length; i++) {
				foodElement = (Element)nodeList.item(i);
				id = foodElement.getAttribute("id");
				img = foodElement.getAttribute("img");
				name = foodElement.getAttribute("name");
				Food food = new Food(id, name, img);
				foodList.add(food);
			}
		}
		return foodList;
	}

	/**
	 * 给出分类Id和每个子分类中食物的数量
	 * 载入该分类下的子分类和其下指定数量的食物
	 */
	public ArrayList<SubCatelog> loadSubCatelog(Context context, String catelogId, int num) {
		// Returns each s element under the matched c element as a SubCatelog that carries up to
		// num of its first foods. num also sets the initial capacity of each food list, so it must
		// not be negative, because ArrayList rejects a negative capacity.
		ArrayList<SubCatelog> subCatelogList = new ArrayList<SubCatelog>();
		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(context.getAssets().open("index.xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return subCatelogList;
		}
		XPathFactory xFactory = XPathFactory.newInstance();
		XPath xPath = xFactory.newXPath();
		Element catelogElement = null;
		try {
			catelogElement = (Element)xPath.evaluate("root/c[@id='"+catelogId+"']", document, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		NodeList nodeList = catelogElement.getElementsByTagName("s");
		int length = nodeList.getLength();
		Element subCatelogElement = null;
		String subCatelogName = null;
		String subCatelogId = null;
		String subCatelogImg = null;
		String name = null;
		if (ChineseCode.isTW()) {
			for (int i=0; i<length; i++) {
				subCatelogElement = (Element)nodeList.item(i);
				subCatelogId = subCatelogElement.getAttribute("id");
				subCatelogImg = subCatelogElement.getAttribute("img");
				// The subcatalog name comes from the n attribute, the same attribute loadCatelog
				// reads for c elements.
				subCatelogName = ChineseCode.toLong(subCatelogElement.getAttribute("n"));
				SubCatelog subCatelog = new SubCatelog(subCatelogId, subCatelogName, subCatelogImg);

				NodeList foodNodeList = subCatelogElement.getElementsByTagName("f");
				int foodLength = foodNodeList.getLength();
				ArrayList<Food> foodList = new ArrayList<Food>(num);
				// The loop stops at whichever limit comes first: with num 3 and five foods it
				// reads foods 0 to 2, and with num 3 and two foods it reads both.
				for (int j=0; j<foodLength && j<num; j++) {
					Element foodElement = (Element)foodNodeList.item(j);
					String foodId = foodElement.getAttribute("id");
					String foodImg = foodElement.getAttribute("img");
					name = ChineseCode.toLong(foodElement.getAttribute("name"));
					Food food = new Food(foodId, name, foodImg);
					foodList.add(food);
					// setList runs inside the loop, passing the same list each time. A subcatalog
					// with no foods, or a num of zero, never has setList called at all.
					subCatelog.setList(foodList);
				}
				subCatelogList.add(subCatelog);
			}
		}else {
			for (int i=0; i<length; i++) {
				subCatelogElement = (Element)nodeList.item(i);
				subCatelogId = subCatelogElement.getAttribute("id");
				subCatelogImg = subCatelogElement.getAttribute("img");
				subCatelogName = subCatelogElement.getAttribute("n");
				SubCatelog subCatelog = new SubCatelog(subCatelogId, subCatelogName, subCatelogImg);
				
				NodeList foodNodeList = subCatelogElement.getElementsByTagName("f");
				int foodLength = foodNodeList.getLength();
				ArrayList<Food> foodList = new ArrayList<Food>(num);
				for (int j=0; j<foodLength && j<num; j++) {
					Element foodElement = (Element)foodNodeList.item(j);
					String foodId = foodElement.getAttribute("id");
					String foodImg = foodElement.getAttribute("img");
					name = foodElement.getAttribute("name");
					Food food = new Food(foodId, name, foodImg);
					foodList.add(food);
					subCatelog.setList(foodList);
				}
				subCatelogList.add(subCatelog);
			}
		}
		return subCatelogList;
	}

	/**
	 * 载入分类列表
	 */
	public ArrayList<Catelog> loadCatelog(Context c) {
		// Reads every c element of index.xml into a Catelog, taking id and img from attributes of
		// the same name and the name from the n attribute. An empty list, not null, comes back
		// when index.xml cannot be parsed.
		ArrayList<Catelog> catelogList = new ArrayList<Catelog>();
		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(c.getAssets().open("index.xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return catelogList;
		}
		Element root = document.getDocumentElement();
		// c elements are matched at any depth below the root, in document order.
		NodeList catelogNodes = root.getElementsByTagName("c");
		int length = catelogNodes.getLength();
		Element catelogElement = null;
		String id = null;
		String img = null;
		String name= null;
		//根据是繁体还是简体得到分类数据
		if (ChineseCode.isTW()) {
			for (int i=0; i<length; i++) {
				catelogElement = (Element)catelogNodes.item(i);
				id = catelogElement.getAttribute("id");
				img = catelogElement.getAttribute("img");
				name = ChineseCode.toLong(catelogElement.getAttribute("n"));
				Catelog catelog = new Catelog(id, name, img);
				catelogList.add(catelog);
			}
		}else {
			for (int i=0; i<length; i++) {
				catelogElement = (Element)catelogNodes.item(i);
				id = catelogElement.getAttribute("id");
				img = catelogElement.getAttribute("img");
				name = catelogElement.getAttribute("n");
				Catelog catelog = new Catelog(id, name, img);
				catelogList.add(catelog);
			}
		}
		return catelogList;
	}


	/**
	 * 1. 根据食物的简体名
	 * 2. 得到该食物的信息，包括它所子分类和大分类
	 */
	public ArrayList<Catelog> loadAllData(Context c, String name) {
		// Finds every food in index.xml whose name equals the simplified form of name. Each match
		// is wrapped in its own SubCatelog and Catelog, built from the f element's parent and
		// grandparent. Two matches in the same catalog give two separate Catelog entries, each
		// holding one SubCatelog with one Food.
		ArrayList<Catelog> list = new ArrayList<Catelog>();
		Document document = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(c.getAssets().open("index.xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if (document==null) {
			return list;
		}
		XPathFactory xFactory = XPathFactory.newInstance();
		XPath xPath = xFactory.newXPath();
		// 名称作为XPath变量传入，避免引号破坏表达式
		final String simpleName = ChineseCode.toSimple(name);
		xPath.setXPathVariableResolver(new XPathVariableResolver() {
			@Override
			public Object resolveVariable(QName variableName) {
				// The resolver returns the name for any variable it is asked about, which works
				// because the expression uses only $name.
				return simpleName;
			}
		});
		NodeList foodNodes = null;
		try {
			// The path root/c/s/f fixes the nesting, so each matched f has an s parent and that s
			// has a c parent, which the casts below depend on.
			foodNodes = (NodeList)xPath.evaluate("root/c/s/f[@name=$name]", document, XPathConstants.NODESET);
		} catch (XPathExpressionException e1) {
			e1.printStackTrace();
		}
		int length=foodNodes.getLength();
		Element foodElement = null;
		Element subCatelogElement = null;
		Element catelogElement = null;
		String id = null;
		String imgString = null;
		String nameString = null;
		// 根据是繁体还是简体得到分类数据
		if (ChineseCode.isTW()) {
			for (int i = 0; i < length; i++) {
				foodElement = (Element)foodNodes.item(i);
				id = foodElement.getAttribute("id");
				imgString = foodElement.getAttribute("img");
				// Only the food name goes through toLong; the subcatalog and catalog names read
				// below keep their stored text in both branches.
				nameString = ChineseCode.toLong(foodElement.getAttribute("name"));
				Food food = new Food(id, nameString, imgString);
				//得到子分类
				subCatelogElement = (Element)foodElement.getParentNode();
				id=subCatelogElement.getAttribute("id");
				nameString=subCatelogElement.getAttribute("n");
				
				// The subcatalog and catalog are built with a null image, since only their id and
				// n attributes are read.
				SubCatelog subCatelog = new SubCatelog(id, nameString, null);
				//得到子分类下的食物列表
				subCatelog.getList().add(food);
				//得到大分类
				catelogElement=(Element)subCatelogElement.getParentNode();
				id=catelogElement.getAttribute("id");
				nameString=catelogElement.getAttribute("n");
				Catelog catelog = new Catelog(id, nameString, null);
				//得到大分类下的子列表
				catelog.getList().add(subCatelog);
				//总数据列表
				list.add(catelog);
			}
		}else {
			for (int i = 0; i < length; i++) {
				foodElement = (Element)foodNodes.item(i);
				id = foodElement.getAttribute("id");
				imgString = foodElement.getAttribute("img");
				nameString = foodElement.getAttribute("name");
				Food food = new Food(id, nameString, imgString);
				//得到子分类
				subCatelogElement = (Element)foodElement.getParentNode();
				id=subCatelogElement.getAttribute("id");
				nameString=subCatelogElement.getAttribute("n");
				
				// Each match gets a new SubCatelog, so foods from the same s element are never
				// merged into one list.
				SubCatelog subCatelog = new SubCatelog(id, nameString, null);
				//得到子分类下的食物列表
				subCatelog.getList().add(food);
				//得到大分类
				catelogElement=(Element)subCatelogElement.getParentNode();
				id=catelogElement.getAttribute("id");
				nameString=catelogElement.getAttribute("n");
				Catelog catelog = new Catelog(id, nameString, null);
				//得到大分类下的子列表
				catelog.getList().add(subCatelog);
				//总数据列表
				list.add(catelog);
			}
		}
		return list;
	}


}
