#!/usr/bin/env bash
# Lays out the app's sources for both compilers: every file under SRC (src/main/java) but those that
# the left-out list names, hard-linked (or copied) into OUT. The list holds one path a line, relative
# to the project root (src/main/java/...); blank lines and lines starting with # are skipped.
set -euo pipefail
SRC=$1 LIST=$2 OUT=$3
root=$(cd "$SRC/../../.." && pwd)
rm -rf "$OUT" && mkdir -p "$OUT"
skip=$(mktemp)
grep -v '^[[:space:]]*\(#\|$\)' "$LIST" 2>/dev/null | sed 's#^\./##' | sort -u > "$skip" || true
n=0 left=0
while IFS= read -r f; do
  rel=${f#"$root"/}
  if grep -qxF "$rel" "$skip"; then left=$((left+1)); continue; fi
  dest=$OUT/${f#"$SRC"/}
  mkdir -p "$(dirname "$dest")"
  ln "$f" "$dest" 2>/dev/null || cp "$f" "$dest"
  n=$((n+1))
done < <(find "$SRC" -type f \( -name '*.java' -o -name '*.kt' \) | sort)
rm -f "$skip"
echo "select-sources: $n sources in the build, $left left out"
