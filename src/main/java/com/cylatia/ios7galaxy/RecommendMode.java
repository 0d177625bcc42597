/*
 * Selects the catalog array AppRecommender reads: "node" for Node, "noderce" otherwise.
 */
package com.cylatia.ios7galaxy;

public enum RecommendMode {
	NodeRce, Node
}
