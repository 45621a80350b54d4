/*
 * Lets mapper locations be listed in XML index files. The text of every mapper element is resolved
 * as a Spring resource pattern, and all matches become the factory's mapper locations.
 */
package com.lc.ibps.base.db.mybatis.spring;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.NodeList;

public class MybatisSqlSessionFactoryBean extends SqlSessionFactoryBean {

	/**
	 * 每个文件以&lt;mapper&gt;元素列出所有DAO的mapper文件所在（Spring资源模式），找到的mapper都被加载。
	 */
	public void setMappingAllLocation(Resource[] mappingAllLocation) throws Exception {
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		List<Resource> mappers = new ArrayList<>();
		for (Resource location : mappingAllLocation) {
			try (InputStream in = location.getInputStream()) {
				// getElementsByTagName finds mapper elements at any depth, and each index file
				// gets its own parser.
				NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("mapper");
				for (int i = 0; i < nodes.getLength(); i++) {
					// The text is trimmed so that whitespace around the pattern in the XML is
					// ignored. A pattern that matches nothing adds nothing, and patterns that
					// overlap add the same resource twice.
					mappers.addAll(Arrays.asList(resolver.getResources(nodes.item(i).getTextContent().trim())));
				}
			}
		}
		// Replaces any mapper locations set earlier with the collected list, kept in file order
		// and element order.
		setMapperLocations(mappers.toArray(new Resource[0]));
	}
}
