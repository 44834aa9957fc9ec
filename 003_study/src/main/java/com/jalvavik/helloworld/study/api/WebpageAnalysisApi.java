/*
 * Marks an empty interface as a Spring service; it declares no methods.
 */
package com.jalvavik.helloworld.study.api;

import org.springframework.stereotype.Service;

@Service
public interface WebpageAnalysisApi {
}
