CREATE DATABASE IF NOT EXISTS franchise;

CREATE TABLE IF NOT EXISTS franchise.course_level (
	brand_id VARCHAR(16) NOT NULL,
	course_id INT NOT NULL,
	level INT NOT NULL,
	PRIMARY KEY (brand_id, course_id)
);
