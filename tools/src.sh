#!/usr/bin/env bash
# Copies src/main/java to target/java-src less the first-commit files that don't compile yet (tools/excluded.txt,
# one path under src/main/java a line, # for comments): the build compiles the copy.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/java-src; mkdir -p target; cp -r src/main/java target/java-src
grep -v '^#' tools/excluded.txt | grep . | (cd target/java-src && xargs -r rm -f --) || true
